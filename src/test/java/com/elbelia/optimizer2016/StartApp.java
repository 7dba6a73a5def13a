/*
 * Plays the app's launch under Robolectric: it builds the activity named by the package's launch
 * intent and drains the main looper. It then builds whichever activity that one started and prints
 * the text of every Button in the new screen's view tree, depth first. Nothing is asserted; a
 * failure surfaces only as an exception.
 */
package com.elbelia.optimizer2016;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher and prints the buttons of the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// runToEndOfTasks also runs delayed tasks, moving the clock forward, so a splash that
		// waits has started its next screen.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		Activity screen = start(shadowOf(splash).getNextStartedActivity());
		System.out.println(splash.getLocalClassName() + " opened " + screen.getLocalClassName() + ":");
		print(screen.getWindow().getDecorView());
	}

	private static Activity start(Intent intent) throws Exception {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static void print(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

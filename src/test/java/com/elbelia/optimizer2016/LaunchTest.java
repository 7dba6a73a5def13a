/*
 * Checks how the app starts. The manifest's launcher is SplashScreenActivity, which, with its ad
 * failing to load, must open MainActivity only after three seconds of looper time, and each
 * MainActivity button starts its own screen.
 */
package com.elbelia.optimizer2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherSplashOpensMainScreenOnceTheAdFails() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		assertEquals(SplashScreenActivity.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage(pkg).getComponent().getClassName());
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// This idle runs tasks already due, including the ad's posted load failure, yet no screen
		// may start, so the switch waits on a delay.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// idleFor moves the paused looper's clock three seconds on, running the delayed tasks that
		// fall due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
	}

	@Test
	public void eachMainButtonStartsItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// getNextStartedActivity removes the intent it returns, so each click is checked against
		// its own intent.
		main.findViewById(R.id.btnCacheClear).performClick();
		assertEquals(CacheClearActivity.class.getName(), nextScreen(main));
		main.findViewById(R.id.btnBatteryUsage).performClick();
		assertEquals(BatteryUsageActivity.class.getName(), nextScreen(main));
		main.findViewById(R.id.btnBackupRestore).performClick();
		assertEquals(BackupRestoreActivity.class.getName(), nextScreen(main));
	}
}

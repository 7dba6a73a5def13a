/*
 * Tests the battery-usage screen against five faked running processes, four belonging to installed
 * apps and com.none to none. It covers which rows are listed and in what order, reloading on
 * refresh, swipe rows opening one at a time, Stop killing a package and dropping its row, and the
 * power-usage and Up menu items.
 */
package com.elbelia.optimizer2016;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BatteryUsageActivityTest {
	private BatteryUsageActivity activity;
	private ActivityManager am;
	private ListView list;

	private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = name;
		info.importance = importance;
		return info;
	}

	@Before
	public void setUp() {
		// Makes any AsyncTask run its background step synchronously on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Apps.install("com.b", "Beta", 0);
		// The lowercase label alpha checks that the sort ignores case: compared case-sensitively,
		// Beta would sort before alpha.
		Apps.install("com.a", "alpha", 0);
		Apps.install("com.v", "Visible", 0);
		Apps.install("com.android.phone", "Phone", 0);
		am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The first test expects alpha, Beta and Phone, so of these five, the visible com.v and
		// the unmatched, background com.none must be left out.
		shadowOf(am).setProcesses(Arrays.asList(process("com.b", IMPORTANCE_FOREGROUND),
				process("com.a", IMPORTANCE_SERVICE), process("com.v", IMPORTANCE_VISIBLE),
				process("com.none", IMPORTANCE_BACKGROUND),
				process("com.android.phone", IMPORTANCE_PERCEPTIBLE)));
		activity = Robolectric.buildActivity(BatteryUsageActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.lvBatteryUsage);
	}

	private SwipeLayout row(int position) {
		return (SwipeLayout) list.getChildAt(position);
	}

	private String title(int position) {
		return ((TextView) row(position).findViewById(R.id.tvAppName)).getText().toString();
	}

	private void drag(int position, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = row(position).getTop() + 1;
		// The list passes these events to the row's SwipeLayout. With X going from 300 to 100, dx
		// is -200, which is beyond the touch slop and negative, so the row opens, while going from
		// 100 to 300 closes it.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void listsRunningAppsOfTheKeptImportancesSortedAndReloadsOnRefresh() {
		assertEquals(3, list.getCount());
		assertEquals("alpha", title(0));
		assertEquals("Beta", title(1));
		assertEquals("Phone", title(2));

		// After refresh only com.v runs, now as perceptible, and it is listed, so one row is
		// expected.
		shadowOf(am).setProcesses(Arrays.asList(process("com.v", IMPORTANCE_PERCEPTIBLE)));
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
	}

	@Test
	public void dragOpensAndClosesARowAndOpeningOneClosesTheOther() {
		drag(0, 300, 100);
		assertTrue(row(0).isOpen());
		assertTrue(row(0).findViewById(R.id.btnStop).isShown());
		// Opening row 1 must close row 0, which SwipeItemMangerImpl does only in Single mode.
		drag(1, 300, 100);
		assertTrue(row(1).isOpen());
		assertFalse(row(0).isOpen());
		drag(1, 100, 300);
		assertFalse(row(1).isOpen());
	}

	@Test
	public void stopKillsTheAppAndRemovesItsRowButIsDisabledForAnImportantProcess() {
		// Row 2 is Phone; Stop is enabled from TaskInfo.isChecked, so Phone's task must be
		// unchecked.
		assertFalse(row(2).findViewById(R.id.btnStop).isEnabled());
		drag(0, 300, 100);
		row(0).findViewById(R.id.btnStop).performClick();
		// Row 0 is alpha, package com.a; the shadow records the package last passed to
		// killBackgroundProcesses.
		assertEquals("com.a", shadowOf(am).getBackgroundPackage());
		assertEquals(2, list.getCount());
	}

	@Test
	public void batteryUsageOpensTheSummaryOnlyWhenOneResolves() {
		shadowOf(activity).clickMenuItem(R.id.action_Other);
		assertNull(shadowOf(activity).getNextStartedActivity());
		Intent summary = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		// Until a ResolveInfo is registered for ACTION_POWER_USAGE_SUMMARY, the menu item must
		// start nothing.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(summary, new ResolveInfo());
		shadowOf(activity).clickMenuItem(R.id.action_Other);
		assertEquals(summary.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void upClosesTheScreen() {
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}

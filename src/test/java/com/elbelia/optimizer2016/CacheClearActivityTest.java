/*
 * Checks the cache-clearing screen against storage stats planted in Robolectric's
 * StorageStatsManager shadow. It covers which apps are listed and how their sizes read, reloading
 * on refresh and on clean-all, a tap opening that app's settings details, and Back finishing with
 * a slide animation.
 */
package com.elbelia.optimizer2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CacheClearActivityTest {
	private CacheClearActivity activity;

	private static void setCache(String packageName, long cacheBytes) {
		// Builds StorageStats from a parcel: the first two longs are written as zero and the third
		// is the cache size the tests read back. setDataPosition(0) rewinds so CREATOR reads from
		// the start.
		Parcel parcel = Parcel.obtain();
		parcel.writeLong(0);
		parcel.writeLong(0);
		parcel.writeLong(cacheBytes);
		parcel.setDataPosition(0);
		StorageStatsManager ssm = (StorageStatsManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.STORAGE_STATS_SERVICE);
		shadowOf(ssm).addStorageStats(StorageManager.UUID_DEFAULT, packageName,
				Process.myUserHandle(), StorageStats.CREATOR.createFromParcel(parcel));
	}

	private ListAdapter shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) activity.findViewById(R.id.lvcacheAppsInfo)).getAdapter();
	}

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Apps.install("com.big", "Big", 0);
		Apps.install("com.edge", "Edge", 0);
		Apps.install("com.nostats", "No stats", 0);
		// 12 KB is 12 × 1024 = 12288 bytes, so com.big is one byte over and com.edge exactly on
		// it. Only Big is expected, so an app is listed only when its cache is above 12288 bytes,
		// and No stats, which has no stats, is absent.
		setCache("com.big", 12289);
		setCache("com.edge", 12288);
		activity = Robolectric.buildActivity(CacheClearActivity.class).setup().get();
	}

	@Test
	public void listsAppsWithMoreThan12KbOfCacheAndReloadsOnRefresh() {
		ListAdapter adapter = shown();
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, null);
		assertEquals("Big", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(Formatter.formatFileSize(activity, 12289),
				((TextView) row.findViewById(android.R.id.text2)).getText().toString());

		// Raising com.edge to 12289 bytes lifts it over the limit, so the refresh must show two
		// rows.
		setCache("com.edge", 12289);
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		assertEquals(2, shown().getCount());
	}

	@Test
	public void tappingARowOpensThatAppsDetails() {
		ListView list = (ListView) activity.findViewById(R.id.lvcacheAppsInfo);
		shown();
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:com.big", intent.getDataString());
	}

	@Test
	public void cleanAllReloadsTheListEvenWhenNoCacheIsLeft() {
		assertEquals(1, shown().getCount());
		// With Big at zero no app passes the limit, yet clean-all must still reload the list,
		// leaving it empty.
		setCache("com.big", 0);
		shadowOf(activity).clickMenuItem(R.id.action_clean_all);
		assertEquals(0, shown().getCount());
	}

	@Test
	public void backClosesTheScreenWithTheSlideAnimation() {
		// Only a key-down event is sent, so the screen must finish and set its transition without
		// waiting for key-up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(android.R.anim.slide_in_left,
				shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
	}
}

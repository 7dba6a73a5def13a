/*
 * Drives the backup-and-restore screen under Robolectric. Tab and pager must follow each other
 * both ways, and backing up a user app must copy its APK bytes into the backup folder. Restoring
 * that copy must start an install intent for it, and Up must finish the activity. Rows are read
 * from each list's adapter, not from its views.
 */
package com.elbelia.optimizer2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreActivityTest {
	private BackupRestoreActivity activity;

	private BackupRestoreActivity start() {
		return activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
	}

	private ListView page(int position) {
		// FragmentPagerAdapter tags each page with android:switcher:, the pager's id, a colon and
		// the position; findFragmentByTag gives null for a page not yet created.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()
				.findViewById(android.R.id.list);
	}

	private static ArrayList<String> rows(ListView list) {
		ArrayList<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// toString() gives back the app label or file name each fragment handed to its
			// ArrayAdapter.
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}

	@Test
	public void tabsAndPagerKeepInStep() {
		ViewPager pager = (ViewPager) start().findViewById(R.id.pager);
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void backupCopiesTheApkAndRestoreHandsItToTheInstaller() throws Exception {
		File apk = File.createTempFile("app", ".apk");
		Files.write(apk.toPath(), new byte[] {1, 2, 3});
		// Only the user app gets a sourceDir, a three-byte temp file that the backup copy is
		// compared with; the system app must not be listed at all.
		Apps.install("com.user", "User app", 0).sourceDir = apk.getPath();
		Apps.install("com.sys", "System app", ApplicationInfo.FLAG_SYSTEM);
		start();
		ListView backup = page(0);
		assertFalse(rows(backup).contains("System app"));
		shadowOf(backup).performItemClick(rows(backup).indexOf("User app"));
		// The copy is named after the package, so com.user becomes com.user.apk in the backup
		// folder.
		File copy = new File(activity.getExternalFilesDir("backup"), "com.user.apk");
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(copy.getPath()));

		activity.getSupportActionBar().setSelectedNavigationItem(1);
		// Lets queued main-thread work run so the restore page is in place and loaded before
		// page(1) looks it up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView restore = page(1);
		shadowOf(restore).performItemClick(rows(restore).indexOf("com.user.apk"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(copy), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void upClosesTheScreen() {
		shadowOf(start()).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}

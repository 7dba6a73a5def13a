/*
 * Feeds the backup-and-restore pager two pages: position 0 gets a new BackupFragment and any other
 * position a RestoreFragment, while getCount keeps positions to 0 and 1.
 */
package com.elbelia.optimizer2016.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elbelia.optimizer2016.BackupFragment;
import com.elbelia.optimizer2016.RestoreFragment;

/**
 * The pages in the tabs' order: 0 Backup, 1 Restore.
 */
public class BackupRestoreTabAdapter extends FragmentPagerAdapter {

	public BackupRestoreTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? new BackupFragment() : new RestoreFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}

/*
 * Lists the .apk files in BackupFragment's backup folder, and a tap sends ACTION_VIEW for that
 * file typed as a package archive. load() fills apks and the adapter's names together so their
 * positions match. It runs on resume and whenever the pager shows this page, so a backup just
 * taken on the other tab appears.
 */
package com.elbelia.optimizer2016;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the backed up APKs each time the page is shown; tapping one opens Android's installer.
 */
public class RestoreFragment extends ListFragment {
	private ArrayList<File> apks = new ArrayList<File>();

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before the fragment is resumed, onResume will load anyway, and getActivity may still be
		// null.
		if (isVisibleToUser && isResumed()) {
			load();
		}
	}

	private void load() {
		apks.clear();
		ArrayList<String> names = new ArrayList<String>();
		File[] files = BackupFragment.backupFolder(getActivity()).listFiles();
		// listFiles returns null when the folder is missing or cannot be read; the empty array
		// turns that into an empty list.
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".apk")) {
				apks.add(file);
				names.add(file.getName());
			}
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apks.get(position)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}

/*
 * Offers a list of installed apps whose FLAG_SYSTEM bit is clear. On a tap, it copies that app's
 * APK from its sourceDir into backupFolder as packageName.apk, then shows a long toast with either
 * the saved path or the IOException's message. RestoreFragment reads the same folder through
 * backupFolder.
 */
package com.elbelia.optimizer2016;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Lists the apps that are not system apps; tapping one copies its APK into the backup folder.
 */
public class BackupFragment extends ListFragment {
	/**
	 * Kept in step with the adapter's labels, since both are filled in one loop, so a clicked
	 * position indexes the matching ApplicationInfo.
	 */
	private ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();

	static File backupFolder(Context context) {
		return context.getExternalFilesDir("backup");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		PackageManager pm = getActivity().getPackageManager();
		ArrayList<CharSequence> names = new ArrayList<CharSequence>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				apps.add(info);
				names.add(info.loadLabel(pm));
			}
		}
		setListAdapter(new ArrayAdapter<CharSequence>(getActivity(),
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ApplicationInfo info = apps.get(position);
		File apk = new File(backupFolder(getActivity()), info.packageName + ".apk");
		String message;
		try {
			// REPLACE_EXISTING lets a second backup of the same package overwrite the earlier copy
			// instead of failing with FileAlreadyExistsException.
			Files.copy(new File(info.sourceDir).toPath(), apk.toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			message = "Saved " + apk.getPath();
		} catch (IOException e) {
			message = "Backup failed: " + e.getMessage();
		}
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}
}

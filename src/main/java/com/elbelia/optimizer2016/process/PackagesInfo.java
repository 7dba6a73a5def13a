package com.elbelia.optimizer2016.process;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * The installed apps, looked up by the name of the process they run in.
 */
public class PackagesInfo {
	private List<ApplicationInfo> appList;

	public PackagesInfo(Context context) {
		appList = context.getPackageManager().getInstalledApplications(0);
	}

	public ApplicationInfo getInfo(String processName) {
		for (ApplicationInfo info : appList) {
			if (processName.equals(info.processName)) {
				return info;
			}
		}
		return null;
	}
}

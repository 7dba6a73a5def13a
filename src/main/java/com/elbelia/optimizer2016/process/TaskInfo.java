/*
 * Pairs a running process with the installed app whose processName equals it. Call getAppInfo with
 * a PackagesInfo first: until then, or when no app matches, isGoodProcess is false, getTitle
 * returns null and getPackageName throws a NullPointerException. The checked flag is only stored
 * here; BatteryUsageAdapter enables a row's Stop button from it.
 */
package com.elbelia.optimizer2016.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * A running process and the installed app it belongs to, if any.
 */
public class TaskInfo {
	private Context context;
	private ActivityManager.RunningAppProcessInfo runinfo;
	private ApplicationInfo appinfo;
	private String title;
	private boolean checked;

	public TaskInfo(Context context, ActivityManager.RunningAppProcessInfo runinfo) {
		this.context = context;
		this.runinfo = runinfo;
	}

	public void getAppInfo(PackagesInfo pInfo) {
		appinfo = pInfo.getInfo(runinfo.processName);
		if (appinfo != null) {
			title = appinfo.loadLabel(context.getPackageManager()).toString();
		}
	}

	public boolean isGoodProcess() {
		return appinfo != null;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getTitle() {
		return title;
	}

	public String getPackageName() {
		return appinfo.packageName;
	}
}

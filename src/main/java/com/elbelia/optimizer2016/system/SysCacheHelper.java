/*
 * Builds a CacheApp for each installed app from the cache bytes StorageStatsManager reports for it
 * on the default volume for the current user. Any exception while querying or labelling an app
 * drops only that app. The list can therefore be shorter than the installed set, and it comes back
 * empty rather than null when nothing can be read.
 */
package com.elbelia.optimizer2016.system;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;

import com.elbelia.optimizer2016.model.CacheApp;

import java.util.ArrayList;

/**
 * Reads the cache size of every installed app whose storage stats can be read.
 */
public class SysCacheHelper {

	public static ArrayList<CacheApp> getAppLimitCacheSize(Context context) {
		PackageManager pm = context.getPackageManager();
		StorageStatsManager ssm = (StorageStatsManager) context
				.getSystemService(Context.STORAGE_STATS_SERVICE);
		ArrayList<CacheApp> apps = new ArrayList<CacheApp>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			try {
				StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT,
						info.packageName, Process.myUserHandle());
				apps.add(new CacheApp(info.loadLabel(pm).toString(), info.packageName,
						stats.getCacheBytes()));
			} catch (Exception e) {
				// No stats for this app: left out.
			}
		}
		return apps;
	}
}

package com.elbelia.optimizer2016.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the system to free all app caches, through PackageManager's hidden freeStorageAndNotify.
 */
public class SysCacheCleanHelper {

	public static void clearCache(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			Class<?> observer = Class.forName("android.content.pm.IPackageDataObserver");
			pm.getClass().getMethod("freeStorageAndNotify", String.class, long.class, observer)
					.invoke(pm, null, Long.MAX_VALUE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Registers a package with Robolectric's shadow package manager and returns the ApplicationInfo
 * built for it. processName equals the package name so that PackagesInfo can match a running
 * process of that name. loadLabel returns nonLocalizedLabel, which gives the label passed in.
 */
package com.elbelia.optimizer2016;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/** Installs apps into Robolectric's package manager for the tests. */
class Apps {
	static ApplicationInfo install(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.processName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info.applicationInfo;
	}
}

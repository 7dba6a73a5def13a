package com.elbelia.optimizer2016;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

/** Installs apps into Robolectric's package manager for the tests. */
class Apps {
	/**
	 * AppCompat 23's resources load drawables through the system class loader, Robolectric's
	 * plain copy of Android, so a ProgressDialog fails; this caches the sandbox's class first.
	 */
	static void cacheProgressDrawable() {
		new ProgressBar(RuntimeEnvironment.getApplication());
	}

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

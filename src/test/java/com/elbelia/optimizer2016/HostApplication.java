package com.elbelia.optimizer2016;

import android.app.Application;
import android.widget.ProgressBar;

/**
 * The Application under Robolectric. AppCompat 23 loads drawables through the system class loader,
 * here a plain copy of Android, so spinners fail; a ProgressBar built first caches the right class.
 */
public class HostApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		new ProgressBar(this);
	}
}

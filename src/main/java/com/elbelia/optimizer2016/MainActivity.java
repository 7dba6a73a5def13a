/*
 * Serves as a menu of the app's three feature screens: every button registered in onCreate shares
 * this activity's onClick, which maps the clicked view's id to an activity class and starts it
 * with an explicit Intent.
 */
package com.elbelia.optimizer2016;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * The main screen: one button for each of the app's screens.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		findViewById(R.id.btnCacheClear).setOnClickListener(this);
		findViewById(R.id.btnBatteryUsage).setOnClickListener(this);
		findViewById(R.id.btnBackupRestore).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		if (v.getId() == R.id.btnCacheClear) {
			screen = CacheClearActivity.class;
		} else if (v.getId() == R.id.btnBatteryUsage) {
			screen = BatteryUsageActivity.class;
		} else {
			// Only the three buttons from onCreate use this listener, so this fallback serves
			// btnBackupRestore.
			screen = BackupRestoreActivity.class;
		}
		startActivity(new Intent(this, screen));
	}
}

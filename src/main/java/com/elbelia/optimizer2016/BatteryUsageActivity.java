/*
 * Lists running app processes for a battery usage screen. Each resume and each refresh start a
 * TaskList, which shows a blocking progress dialog, gathers qualifying processes on a worker
 * thread as TaskInfo entries, and then, on the UI thread, sorts them with AppSorter and binds them
 * to a BatteryUsageAdapter. The pd field carries that dialog from onPreExecute to onPostExecute.
 * The Other menu item opens the system power usage summary when some activity can handle it. Home
 * and back request an interstitial ad and finish the screen.
 */
package com.elbelia.optimizer2016;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elbelia.optimizer2016.adapter.BatteryUsageAdapter;
import com.elbelia.optimizer2016.process.AppSorter;
import com.elbelia.optimizer2016.process.PackagesInfo;
import com.elbelia.optimizer2016.process.TaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatteryUsageActivity extends ActionBarActivity{
    private ListView lvBatteryUsage;
    /**
     * Set when a load starts and reset to null when it ends, so null means no dialog is showing.
     */
    private ProgressDialog pd=null;
    private BatteryUsageAdapter adapter;
    private InterstitialAd fullScreenAd;
    private AdRequest fullScreenRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.battery_usage_layout);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		lvBatteryUsage=(ListView)findViewById(R.id.lvBatteryUsage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, first launch included, so the list is rebuilt
		// each time.
		new TaskList(this).execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.battery_usage_menu,menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true, and the action_Other branch never changes it, so that item counts as
		// handled whether or not an activity was found.
		boolean stts = true;
		if(item.getItemId()==android.R.id.home){
			fullScreenAd = new InterstitialAd(this);
			fullScreenAd.setAdUnitId(getResources().getString(R.string.interestritial_id));
			fullScreenRequest = new AdRequest.Builder().build();
			fullScreenAd.loadAd(fullScreenRequest);
			fullScreenAd.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			    	fullScreenAd.show();
			    }
			});
			finish();
			overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			
			stts = true;
		}
		else if (item.getItemId() == R.id.action_Other) {
			Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			// resolveActivity returns null when nothing can handle the intent. Starting it anyway
			// would throw ActivityNotFoundException, so it is started only after it resolves.
			ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
			if (info != null) {
				startActivity(intent);
			}
		} else if (item.getItemId() == R.id.action_refresh) {
			new TaskList(this).execute();
			// The list reloads in the background and the item still goes to super for default
			// handling.
			stts = super.onOptionsItemSelected(item);
        }else {
			stts = super.onOptionsItemSelected(item);
		}
		return stts;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean stts;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fullScreenAd = new InterstitialAd(this);
			fullScreenAd.setAdUnitId(getResources().getString(R.string.interestritial_id));
			fullScreenRequest = new AdRequest.Builder().build();
			fullScreenAd.loadAd(fullScreenRequest);
			fullScreenAd.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			    	fullScreenAd.show();
			    }
			});
			
			finish();

			overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);

			stts = true;

		} else {
			stts = super.onKeyDown(keyCode, event);
		}

		return stts;
	}
	
	/**
	 * Names must match exactly: "com.android.phone" matches, but "com.android.phone:remote" does
	 * not.
	 */
	private boolean isImportant(String pname) {
		return pname.equals("android") || pname.equals("android.process.acore")
				|| pname.equals("system") || pname.equals("com.android.phone")
				|| pname.equals("com.android.systemui")
				|| pname.equals("com.android.launcher");
	}
	
	/**
	 * An inner class, so it can reach the enclosing activity's pd, adapter, list view and
	 * isImportant.
	 */
	public class TaskList extends AsyncTask<Void, Void, ArrayList<TaskInfo>> {
		private Activity context;
		public TaskList(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
			// user waits until onPostExecute dismisses it.
			pd = new ProgressDialog(context);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected ArrayList<TaskInfo> doInBackground(Void... params) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
			ArrayList<TaskInfo> arrList=new ArrayList<TaskInfo>();
			// A single PackagesInfo is reused for every process in the loop.
			PackagesInfo pInfo=new PackagesInfo(context);
			for (ActivityManager.RunningAppProcessInfo runproInfo : list) {
				String processName = runproInfo.processName;
				// Only these four importance levels pass; processes at any other level are
				// skipped.
				if ((runproInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) 
					|| (runproInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
					|| (runproInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
					|| (runproInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE)) {
					TaskInfo info=new TaskInfo(context , runproInfo);
					info.getAppInfo(pInfo);
					// Processes not named in isImportant start checked, and the listed system
					// processes start unchecked.
					if(!isImportant(processName)){
						info.setChecked(true);
					}
					// App info is filled in before this test runs; only entries that pass it are
					// listed.
					if(info.isGoodProcess())
						arrList.add(info);
				}
			}
			return arrList;
		}
		
		@Override
		protected void onPostExecute(ArrayList<TaskInfo> arrList) {
			// Sorting happens on the UI thread, before the list is bound.
			Collections.sort(arrList, new AppSorter());
			// Each load builds a new adapter that replaces the previous one on the ListView.
			adapter=new BatteryUsageAdapter(context,arrList );
			lvBatteryUsage.setAdapter(adapter);
			// Single mode lets only one row be swiped open at a time.
			adapter.setMode(SwipeItemMangerImpl.Mode.Single);
			if (pd != null) {
				pd.dismiss();
				// Reset so a later load starts with no stale dialog.
				pd = null;
			}
		}
		
		
	}
}

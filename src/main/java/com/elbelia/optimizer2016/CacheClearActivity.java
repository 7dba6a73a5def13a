/*
 * Lists apps whose cache is over 12 KB and lets the user clear all caches or open an app's system
 * details page. CacheLoadTask reads cache sizes through SysCacheHelper on a worker thread and
 * filters them. Back on the UI thread it refills appsList in place and binds a new
 * CacheClearAdapter. It runs on every resume and on refresh. Clean all runs CacheRemoveTask, which
 * clears caches through SysCacheCleanHelper and then starts a fresh CacheLoadTask, so the list
 * shows what is left. Home and back request an interstitial ad and finish.
 */
package com.elbelia.optimizer2016;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elbelia.optimizer2016.adapter.CacheClearAdapter;
import com.elbelia.optimizer2016.model.CacheApp;
import com.elbelia.optimizer2016.system.SysCacheCleanHelper;
import com.elbelia.optimizer2016.system.SysCacheHelper;

import java.util.ArrayList;

public class CacheClearActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Created once and refilled in place, so the adapter and onItemClick index the same entries.
	 */
	private ArrayList<CacheApp> appsList;
	private ListView lvcacheAppsInfo;
	private CacheClearAdapter adapter;
	private InterstitialAd fullScreenAd;
	private AdRequest fullScreenRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.cache_clear_layout);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		lvcacheAppsInfo = (ListView) findViewById(R.id.lvcacheAppsInfo);
		lvcacheAppsInfo.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvcacheAppsInfo.setOnItemClickListener(this);
		// Created here, before onResume starts the first load whose onPostExecute fills it.
		appsList = new ArrayList<CacheApp>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from an app's details page shows updated sizes.
		new CacheLoadTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.cache_clear_menu,menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true, and the clean-all branch never changes it, so that item always counts as
		// handled.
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
		else if (item.getItemId() == R.id.action_clean_all) {
			// Clearing and reloading run in sequence: CacheRemoveTask starts a CacheLoadTask when
			// it finishes.
			new CacheRemoveTask().execute();
		} else if (item.getItemId() == R.id.action_refresh) {
			new CacheLoadTask().execute();
			stts = super.onOptionsItemSelected(item);
		} else {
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

	private class CacheLoadTask extends AsyncTask<Void, Void, ArrayList<CacheApp>> {
		/**
		 * Each task owns its own dialog, so two loads running at once do not share one field.
		 */
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Creates and shows the dialog in one call, on the UI thread.
			pd = ProgressDialog.show(CacheClearActivity.this, "",
					"Please wait...");
			pd.setCancelable(false);
		}

		@Override
		protected ArrayList<CacheApp> doInBackground(Void... params) {
			ArrayList<CacheApp> appList = new ArrayList<CacheApp>();
			ArrayList<CacheApp> apps = SysCacheHelper.getAppLimitCacheSize(CacheClearActivity.this);
			for (int i = 0; apps.size() > i; i++) {
				CacheApp app = apps.get(i);

				// Only list apps whose cache is larger than 12 KB
				if (app.getSize() > 12288) {
					appList.add(app);
				}

			}
			
			return appList;
		}

		@Override
		protected void onPostExecute(ArrayList<CacheApp> result) {
			
			if (pd != null) {
				pd.dismiss();
			}
			
			// Clears and refills the existing list instead of replacing it, keeping the reference
			// that onItemClick reads.
			appsList.clear();
			appsList.addAll(result);
			adapter = new CacheClearAdapter(CacheClearActivity.this, appsList);
			lvcacheAppsInfo.setAdapter(adapter);
		}
	}

	private class CacheRemoveTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			SysCacheCleanHelper.clearCache(CacheClearActivity.this);

			// The constant "1" is the only value returned, so onPostExecute reloads after each
			// clear.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("1")) {
				// Starts the reload only after clearing has finished, so the new sizes reflect the
				// cleared caches.
				new CacheLoadTask().execute();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes appsList, the same list the adapter shows, so the clicked row and the entry
		// match.
		CacheApp app = appsList.get(pos);
		try {
			// The "package:" URI tells the settings screen which app to show.
			Uri uri = Uri.parse("package:" + app.getPackagename());
			Intent intent = new Intent(
					android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// setFlags replaces all flags, so it must come before addFlags; called afterwards, it
			// would wipe the flags added below.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			startActivity(intent);
		} catch (Exception e) {
			// On failure the trace is printed and the screen stays as it is.
			e.printStackTrace();
		}
	}
}

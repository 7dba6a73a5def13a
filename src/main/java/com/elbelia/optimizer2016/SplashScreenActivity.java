/*
 * Shows a splash layout while an interstitial ad loads. MainActivity opens after the loaded ad is
 * closed, or 3 seconds after the load fails. The listener is registered before the load request so
 * every load callback has a receiver.
 */
package com.elbelia.optimizer2016;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreenActivity extends ActionBarActivity {
	private InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestritial_id));

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Runs only once the user closes a shown ad.
				Intent intent = new Intent(SplashScreenActivity.this,
						MainActivity.class);
				startActivity(intent);
			}

			@Override
			public void onAdLoaded() {
				// The ad is shown as soon as loading succeeds.
				showFullAds();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Without an ad, wait briefly and open the main screen anyway
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Runs after the 3000 ms delay.
						Intent intent = new Intent(SplashScreenActivity.this,
								MainActivity.class);
						startActivity(intent);
					}
				}, 3000);
			}
		});
		requestNewInterstitial();
	}

	private void showFullAds() {

		// Shows the ad only when it reports itself loaded.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		if (mInterstitialAd != null) {
			mInterstitialAd.loadAd(adRequest);
		}
	}

}

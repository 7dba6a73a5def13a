/*
 * Shows a two-tab screen, Backup and Restore, where action bar tabs and a swipeable ViewPager
 * track each other: picking a tab scrolls the pager, and swiping the pager selects the matching
 * tab. The pages come from a BackupRestoreTabAdapter built on the support fragment manager.
 * Leaving through the up button or the back key requests an interstitial ad, shows it once it
 * loads, then finishes with a slide animation.
 */
package com.elbelia.optimizer2016;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elbelia.optimizer2016.adapter.BackupRestoreTabAdapter;

@SuppressWarnings("deprecation")
public class BackupRestoreActivity extends ActionBarActivity implements ActionBar.TabListener{

    private ActionBar bar;
    private BackupRestoreTabAdapter adapter;
    private ViewPager pager;
    private InterstitialAd fullScreenAd;
    private AdRequest fullScreenRequest;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls have to stay
        // ahead of it.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.backup_restore_layout);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        pager=(ViewPager)findViewById(R.id.pager);
        // Tab positions map to pager pages by index, so the order of the tabs added below must
        // match the page order this adapter returns.
        adapter=new BackupRestoreTabAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        bar=getSupportActionBar();
       
        // Tabs take positions in the order they are added: Backup is 0 and Restore is 1, the
        // indexes onTabSelected passes to the pager.
        bar.addTab(bar.newTab().setText("Backup").setTabListener(this));
        bar.addTab(bar.newTab().setText("Restore").setTabListener(this));
  
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Keep the selected tab in step with the swiped page
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                // The page index is used directly as the tab index, so swiping to page 1 selects
                // Restore. Selecting it triggers onTabSelected, which calls setCurrentItem with
                // that same index.
                bar.setSelectedNavigationItem(pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean stts; 
    	// android.R.id.home is the up arrow enabled in onCreate.
    	if (item.getItemId() == android.R.id.home) { 
    		fullScreenAd = new InterstitialAd(this);
    		fullScreenAd.setAdUnitId(getResources().getString(R.string.interestritial_id));
    		fullScreenRequest = new AdRequest.Builder().build();
    		fullScreenAd.loadAd(fullScreenRequest);
    		// Loading runs asynchronously, so the ad is shown from this callback only after it has
    		// loaded.
    		fullScreenAd.setAdListener(new AdListener() {
    		    @Override
    		    public void onAdLoaded() {
    		    	fullScreenAd.show();
    		    }
    		});
            finish(); 
            // Called right after finish() so the closing screen slides out to the right while the
            // previous one slides in from the left.
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right); 
            // Returning true marks the item as handled.
            stts = true;
        } else { 
        	stts = super.onOptionsItemSelected(item); 
        } 
        return stts; 
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean stts; 
    	// Same exit path as the up button; returning true stops the default back handling.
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
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right); 
            stts = true; 
        } else { 
        	stts =  super.onKeyDown(keyCode, event); 
        } 
        return stts; 
    }
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// The second argument animates the scroll to the tab's page.
		pager.setCurrentItem(tab.getPosition(), true);

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

}

/*
 * Shows a MobFox banner and reports the outcome back to AdFactory. displayAd creates an ad manager
 * with interstitials disabled and a banner view, both using the MobFox publisher key. It targets
 * them with keywords and, when a user exists, age and gender. Both get the same listener, and the
 * view goes into the layout at once. When no ad is found, the listener removes and releases the
 * view. Otherwise it asks the manager to show the loaded ad and reports the shown result.
 */
package com.draveTix.ui.Helper;

import android.app.Activity;
import android.widget.FrameLayout;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;
import com.adsdk.sdk.Gender;
import com.adsdk.sdk.banner.AdView;
import com.crittercism.app.Crittercism;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.ui.Helper.Gender2;
import com.draveTix.R;

import java.util.ArrayList;

class MobFoxViewer extends AdViewer {
	
	public MobFoxViewer(Activity context, FrameLayout adLayout, AdLoadedListener listener, UserProfile user) {
		super(context, adLayout, listener, user);
	}

	@Override
	public void displayAd() {
    	final AdManager manager = new AdManager(context, "http://my.mobfox.com/request.php", context.getString(R.string.MOBFOX_PUBLISHER_KEY), true);
    	manager.setInterstitialAdsEnabled(false);
    	final AdView view = new AdView(context,"http://my.mobfox.com/request.php", context.getString(R.string.MOBFOX_PUBLISHER_KEY),true,true);
    	view.setAdspaceWidth(AdFactory.BANNER_AD_WIDTH);
    	view.setAdspaceHeight(AdFactory.BANNER_AD_HEIGHT);
    	ArrayList keywords = new ArrayList();
        keywords.add("sports");
        keywords.add("fitness");
        keywords.add("health");
        keywords.add("gym");
        view.setKeywords(keywords);
        if (user != null){
        	view.setUserAge(user.getAge());
        	view.setUserGender(user.getGender() == Gender2.M ? Gender.MALE : Gender.FEMALE);
        }
        AdListener adListener = new AdListener() {
			@Override
			public void noAdFound() {
				adLayout.removeView(view);
				manager.release();
				view.release();
				adLoadedListener.onAdLoaded(false);
			}
			
			@Override
			public void adLoadSucceeded(Ad ad) {
				// An exception while showing the ad is logged and reported as a failure.
				try {
					if (manager != null && manager.isAdLoaded())
						manager.showAd();
				} catch (Exception e){
					Crittercism.logHandledException(e);
					adLoadedListener.onAdLoaded(false);
				}
			}
			
			@Override
			public void adShown(Ad ad, boolean succeeded) {
				// On success the view is removed and re-added, so it is a child only once. On
				// failure the manager and view are released before false is reported.
				adLayout.removeView(view);
		        if (succeeded) adLayout.addView(view);
		        else { manager.release(); view.release(); }
		        adLoadedListener.onAdLoaded(succeeded);
			}
			
			@Override
			public void adClosed(Ad ad, boolean completed) {
				manager.release();
				if (view != null) view.release();
			}
			@Override
			public void adClicked() {
			}
		};
		manager.setListener(adListener);
		view.setAdListener(adListener);
		adLayout.addView(view);
	}

}

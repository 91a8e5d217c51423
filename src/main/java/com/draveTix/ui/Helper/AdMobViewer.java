/*
 * Shows a Google Mobile Ads banner in the shared ad layout and reports the outcome back to
 * AdFactory. displayAd builds the view, registers a listener and then requests an ad. On success
 * the listener puts the view in the layout and reports true. On failure it reports false, so
 * AdFactory excludes this network and tries the next one in order.
 */
package com.draveTix.ui.Helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syveTix.businessLogic.UserProfile;
import com.draveTix.R;

class AdMobViewer extends AdViewer {

	AdView adView;

	public AdMobViewer(Activity context, FrameLayout adLayout, AdLoadedListener listener, UserProfile user) {
		super(context, adLayout, listener, user);
	}

	@Override
	public void displayAd() {
		adView = new AdView(context);    	
		adView.setVisibility(View.VISIBLE);
		adView.setAdUnitId(context.getResources().getString(R.string.ADMOB_PUBLISHER_KEY));
		
		// Height is the standard banner height converted to pixels for this screen, while the
		// width fills the parent.
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, AdSize.BANNER.getHeightInPixels(context), Gravity.CENTER_VERTICAL);
		adView.setLayoutParams(params);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				// re-add this banner ad view to the layout
				adLayout.removeView(adView);
		        // Removing first keeps the view a child of the layout only once, because adding a
		        // view that already has a parent throws.
		        adLayout.addView(adView);
		        adLoadedListener.onAdLoaded(true);
		        }
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adLoadedListener.onAdLoaded(false);
			}
			@Override
			public void onAdOpened() { }
			@Override
			public void onAdClosed() { }
			});
        
        // The listener was set above before the request is sent, so even a quick load or failure
        // still reaches it.
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());

	}

}

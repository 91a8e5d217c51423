/*
 * Shows a Millennial Media banner in the shared ad layout and reports the outcome back to
 * AdFactory. displayAd sizes the view to the 320 by 50 banner and attaches request metadata from
 * createMetaData. It then requests an ad and registers a listener. Completion adds the view to the
 * layout and reports true; failure reports false, so AdFactory excludes this network and retries.
 */
package com.draveTix.ui.Helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.syveTix.businessLogic.UserProfile;
import com.syveTix.ui.Helper.Gender2;
import com.draveTix.R;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.util.HashMap;
import java.util.Map;

class MillenialMediaViewer extends AdViewer {

	MMAdView adView;

	public MillenialMediaViewer(Activity context, FrameLayout adLayout, AdLoadedListener listener, UserProfile user) {
		super(context, adLayout, listener, user);
	}

	@Override
	public void displayAd() {
		adView = new MMAdView(context);
		adView.setApid(context.getString(R.string.MILLENNIAL_MEDIA_PUBLISHER_KEY));
		adView.setId(MMSDK.getDefaultAdId());   
		adView.setWidth(AdFactory.BANNER_AD_WIDTH);
		adView.setHeight(AdFactory.BANNER_AD_HEIGHT);

        // The height converts the 50 dp banner height to pixels using screen density; for example,
        // density 1.5 gives 75 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);  
      //correct the device size
        int height = (int) (dm.density * AdFactory.BANNER_AD_HEIGHT);
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                height,
                Gravity.CENTER);
        adView.setLayoutParams(params);
        
        Map metaData = createMetaData();
    	MMRequest request = new MMRequest();
    	request.setMetaValues(metaData);
    	// The metadata travels on the request, which is attached to the view before getAd is
    	// called.
    	adView.setMMRequest(request);
        adView.getAd();
        adView.setListener(new RequestListener() {
			
			@Override
			public void requestFailed(MMAd ad, MMException exception) {
				adLoadedListener.onAdLoaded(false);
			}
			
			@Override
			public void requestCompleted(MMAd ad) {
				// re-add this banner ad view to the layout
				adLayout.removeView(adView);
		        // Removing first keeps the view a child of the layout only once.
		        adLayout.addView(adView);
		        adLoadedListener.onAdLoaded(true);
			}
			
			@Override
			public void onSingleTap(MMAd ad) {
				
			}
			
			@Override
			public void MMAdRequestIsCaching(MMAd ad) {
			}
			
			@Override
			public void MMAdOverlayLaunched(MMAd ad) {
				
			}
			
			@Override
			public void MMAdOverlayClosed(MMAd ad) {
				
			}
		});
	}

	/**
	 * Age and gender are sent only when a user profile exists, and any gender other than M is sent
	 * as female. The keywords entry is always included.
	 */
	protected Map createMetaData(){
		Map<String, String> map = new HashMap<String, String>();
		if (user != null){
			map.put("age", String.valueOf(user.getAge()));

			String gender = user.getGender() == Gender2.M? "male" : "female";
			map.put("gender", gender);
		}

		map.put("keywords", "fitness,health");
		return map;
	}
}

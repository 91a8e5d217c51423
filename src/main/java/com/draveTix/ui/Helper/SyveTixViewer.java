/*
 * Fallback viewer that adds no view and reports success at once, which ends AdFactory's retry
 * chain.
 */
package com.draveTix.ui.Helper;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syveTix.businessLogic.UserProfile;

class SyveTixViewer extends AdViewer {
	
	public SyveTixViewer(Activity context, FrameLayout adLayout, AdLoadedListener listener, UserProfile user) {
		super(context, adLayout, listener, user);
	}

	@Override
	public void displayAd() {
		adLoadedListener.onAdLoaded(true);
	}

}

/*
 * Base class for every ad network viewer. It stores the activity, target layout, result listener
 * and user profile for subclasses, and each subclass's displayAd reports through the listener.
 */
package com.draveTix.ui.Helper;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syveTix.businessLogic.UserProfile;

public abstract class AdViewer {
	protected Activity context;
	protected FrameLayout adLayout;
	protected AdLoadedListener adLoadedListener;
	protected UserProfile user;
	
	/**
	 * AdFactory calls this exact four-argument signature by reflection, so subclasses must keep
	 * it.
	 */
	public AdViewer(Activity context,FrameLayout adLayout,AdLoadedListener adLoadedListener,UserProfile user) {
		this.context = context;
		this.adLayout = adLayout;
		this.adLoadedListener = adLoadedListener;
		this.user = user;
	}
	public abstract void displayAd();
}

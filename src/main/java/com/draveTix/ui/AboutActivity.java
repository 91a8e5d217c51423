/*
 * Reuses the shared about screen and, once it is built, hands control to a helper that may show an
 * interstitial ad.
 */
package com.draveTix.ui;

import android.os.Bundle;

import com.syveTix.ui.AboutActivityBase;
import com.draveTix.ui.Helper.SpecificUtility;

public class AboutActivity extends AboutActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchInterstitialAdIfNecessary();
	}	
	
	private void launchInterstitialAdIfNecessary() {
		// Passes the count 3 and two ad unit ids read from string resources.
		SpecificUtility.launchInterstitialAdIfNecessary(this, BuildConfig.DEBUG ? 3 : 3,
				getString(R.string.hmm_admob_first_interstitial_ad_unit_id), getString(R.string.hmm_mwfm_interstitial_ad_unit_id));
	}
}

/*
 * Opens the base info list, then may show an interstitial ad through the helper.
 */
package com.draveTix.ui;

import android.os.Bundle;

import com.syveTix.ui.ListInfoActivityBase;
import com.draveTix.ui.Helper.SpecificUtility;

public class ListInfoActivity extends ListInfoActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Let's launch the interstitialAd if necessary:
		SpecificUtility.launchInterstitialAdIfNecessary(this, 3, getString(R.string.ads_admob_interstitialAdId), getString(R.string.testingDevice));
	}
}

/*
 * Provides a screen-fit check for ad sizes and a randomly triggered AdMob interstitial.
 * launchInterstitialAdIfNecessary, on a random fraction of calls, shows an optional toast and
 * loads an interstitial. It shows the ad once loaded, or toasts the failure message. AdFactory
 * uses canAdFit to pick banner sizes; it compares a width in dp with the screen width in pixels.
 */
package com.draveTix.ui.Helper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.draveTix.R;

import java.security.SecureRandom;

public class SpecificUtility  {

	public static void launchInterstitialAdIfNecessary(final Activity context,int MAX_PERCENTAGE, String toastMessage,final String exceptionMessage){
		// do the interstitial toast and ad.
		final InterstitialAd interstitialAd = new InterstitialAd(context);
		SecureRandom randomNumberGenerator = new SecureRandom();
        try {
        	int n = randomNumberGenerator.nextInt();
			n = Math.abs(n);
			// The absolute random value modulo MAX_PERCENTAGE is zero on about one call in
			// MAX_PERCENTAGE, for example one in three for 3. A zero divisor throws, and the catch
			// below swallows the exception.
			int launchAd = n%MAX_PERCENTAGE;
			if (launchAd == 0) {
				if(toastMessage != null){
					Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_LONG);
					toast.show();
				}
				interstitialAd.setAdUnitId(context.getResources().getString(R.string.ADMOB_INTERSTITIAL_KEY));
				AdRequest.Builder adRequest = new AdRequest.Builder();
				interstitialAd.loadAd(adRequest.build());
				
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						if (interstitialAd.isLoaded())
							interstitialAd.show();
					}
					
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						Toast toast = Toast.makeText(context, exceptionMessage, Toast.LENGTH_SHORT);
						toast.show();
					}
				});
				
			}
		} catch (Exception e){
			// failures while launching the ad are ignored
		}
	}

	protected static boolean canAdFit(int adDesiredWidth, Context c) {
		// Converts dp to pixels with the screen density; for example, 480 dp at density 2 needs
		// 960 pixels, which fits a 1080-pixel-wide screen.
		int minimumWidthInPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adDesiredWidth, c.getResources().getDisplayMetrics());
		DisplayMetrics dm= c.getResources().getDisplayMetrics();
		if (dm.widthPixels >= minimumWidthInPixels){
			return true;
		} else {
			return false;
		}
	}
}

// Stand-in for the MobFox (adsdk) AdManager: it loads no ad, so none is ever ready to show.
package com.adsdk.sdk;

import android.content.Context;

public class AdManager {
    public AdManager(Context context, String requestUrl, String publisherId, boolean includeLocation) {
    }

    public void setInterstitialAdsEnabled(boolean enabled) {
    }

    public void setListener(AdListener listener) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }

    public void release() {
    }
}

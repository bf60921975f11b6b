package com.obtalor.bearfarm;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitial: no ad server is here, so a load is ready at once and a
 * show presents and closes the ad.
 */
public class SkyDexInt {
    private SkyDexIntListener listener;
    private boolean ready = false;

    public SkyDexInt(Activity activity, String appId, String adId) {
    }

    public void setListener(SkyDexIntListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onAdReady();
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        listener.onAdPresent();
        listener.onAdDismissed();
    }
}

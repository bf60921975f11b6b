package com.obtalor.bearfarm;

/**
 * Stand-in for the ad SDK's interstitial listener.
 */
public interface SkyDexIntListener {
    void onAdReady();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdDismissed();

    void onAdClick();
}

package com.obtalor.bearfarm;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's reward video: no ad server is here, so a load is ready at once and a
 * show plays the video to its end and closes it.
 */
public class SkyDexReward {
    public interface SkyDexRewardAdListener {
        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdFailed(String reason);

        void onAdClose(float progress);

        void onAdClick();
    }

    private final SkyDexRewardAdListener listener;
    private boolean ready = false;

    public SkyDexReward(Activity activity, String appId, String adId, SkyDexRewardAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        listener.onVideoDownloadSuccess();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onAdClose(1f);
    }
}

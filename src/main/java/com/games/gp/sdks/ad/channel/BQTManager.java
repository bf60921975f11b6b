/*
 * Runs the bqt ad channel as an eagerly created singleton that builds SkyDex interstitial and
 * rewarded-video ads from the ids BaseChannel is configured with. Ad events go back to BaseChannel
 * through OnAdLoaded, OnAdCompletion and OnAdPlayError. DoInitAdLogic and DoInitVideoLogic must
 * run before ShowAd, ShowVideo or IsReady, because those methods read the interAd and
 * mRewardVideoAd fields that the init paths set. Every failure, dismissal or close triggers a
 * reload, so each ad refills itself after use. Banners are not offered.
 */
package com.games.gp.sdks.ad.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushType;
import com.obtalor.bearfarm.SkyDexInt;
import com.obtalor.bearfarm.SkyDexIntListener;
import com.obtalor.bearfarm.SkyDexReward;

import java.util.List;

public class BQTManager extends BaseChannel {
    /**
     * Created when the class loads, and the private constructor means no other instance can be
     * made.
     */
    private static BQTManager Instance = new BQTManager();
    private BQTManager() {
    }
    public static BQTManager getInstance() {
        return Instance;
    }

    private List<String> adIds = null;
    private List<String> videoIds = null;
    private boolean isinit = false;
    private DisplayMetrics dm = null;
    private SkyDexInt interAd;
    private SkyDexReward mRewardVideoAd;
    private RelativeLayout.LayoutParams reLayoutParams;
    /**
     * Written by setADsize and only logged by the interstitial listener.
     */
    private int curwidth;
    private int curheight;
    @Override
    public boolean ishascode() {
        return true;
    }
    /**
     * If either list is null or the id is empty, this answers Video without looking further.
     * Otherwise it answers AD when adIds holds the id, Video when videoIds holds it, and Null when
     * neither does. An id that sits in both lists gives AD, because adIds is checked first.
     */
    private PushType checkTypeUseAdId(String adId) {
        if (adIds != null && videoIds != null && !TextUtils.isEmpty(adId)) {
            if (adIds.contains(adId)) {
                return PushType.AD;
            }
            if (videoIds.contains(adId)) {
                return PushType.Video;
            }

        } else {
            return PushType.Video;
        }
        return PushType.Null;
    }

    /**
     * Only ever moves isinit from false to true, so repeated calls change nothing.
     */
    private void TryInit() {
        if (isinit == false) {
            isinit = true;
        }
    }

    @Override
    protected void DoInitAdLogic() {

        // This local list holds the configured interstitial ids. An empty list is reported once as
        // an AD error with an empty id, and empty-string entries are skipped.
        List<String> adIds = getAdParams(PushType.AD);
        if (adIds.size() == 0) {//等于0 没配插屏
            OnAdPlayError(PushType.AD, "", "no ad");
        } else {
            TryInit();
            for (int i = 0; i < adIds.size(); i++) {
                String adid = adIds.get(i);
                if(!"".equals( adid)) {
                    initad(adid);
                }
            }

        }
    }

    /**
     * Each call replaces interAd, so with several configured ids only the last one's ad is kept;
     * each listener reports and reloads its own ad.
     */
    private void initad(final String adId){
        final SkyDexInt ad = interAd = new SkyDexInt(getActivity(), getAppId(),adId);
        interAd.setListener(new SkyDexIntListener() {

            @Override
            public void onAdReady() {
                logI("onAdReady");
                OnAdLoaded(PushType.AD, adId);
            }
            @Override
            public void onAdPresent() {
                logI("onAdPresent");
            }
            @Override
            public void onAdFailed(String reason) {
                logI("onAdFailed="+reason);
                OnAdPlayError(PushType.AD, adId,reason);
                Log.i("Unity", "curwidth1=" + curwidth + ",curheight=" + curheight);
                // The reload comes right after the failure is reported, so each failed load is
                // retried at once.
                ad.loadAd();
            }
            @Override
            public void onAdDismissed() {
                logI("onAdDismissed");
                // Completion is reported before the reload, so the caller learns the ad closed
                // before a new one is requested.
                OnAdCompletion(PushType.AD, adId);
                ad.loadAd();
                Log.i("Unity", "curwidth2=" + curwidth + ",curheight=" + curheight);
            }
            @Override
            public void onAdClick() {
            }
        });
        interAd.loadAd();
    }
/**
 * Derives a box from the screen size. Landscape keeps half the width and two thirds of the height,
 * and portrait does the reverse. For example, 1920x1080 becomes 960x720 and 1080x1920 becomes
 * 720x960, with integer division truncating any remainder.
 */
private void setADsize(){
    WindowManager wm = (WindowManager) getActivity()
            .getSystemService(Context.WINDOW_SERVICE);
    dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    curwidth = dm.widthPixels;
    curheight = dm.heightPixels;
    if (curwidth > curheight) {
        curwidth = curwidth * 1 / 2;
        curheight = curheight * 2 / 3;
    } else {
        curwidth = curwidth * 2 / 3;
        curheight = curheight * 1 / 2;
    }
    Logger.i("curwidth=" + curwidth + ",curheight=" + curheight);
}
    @Override
    protected void DoInitBannerLogic(PushType type) {
    }

    @Override
    protected void DoInitVideoLogic() {
        // Handled like the interstitial ids: an empty list gives one Video error, and empty-string
        // ids are skipped.
        List<String> videoIds = getAdParams(PushType.Video);
        if (videoIds.size() == 0) {
            OnAdPlayError(PushType.Video, "", "no video");
        } else {
            TryInit();
            for (int i = 0; i < videoIds.size(); i++) {
                String adid = videoIds.get(i);
                if(!"".equals( adid)) {
                    initvideo(adid);
                }
            }
        }
    }
    private void initvideo(final String adId){
        // A one-element array holds the ad because the listener is built inside the constructor
        // call. A plain local cannot be named within its own initializer, but the callbacks can
        // read the array element once it has been assigned.
        final SkyDexReward[] video = new SkyDexReward[1];
        // Each call replaces mRewardVideoAd, so ShowVideo and IsReady only ever use the last
        // configured video id.
        mRewardVideoAd = video[0] = new SkyDexReward(getActivity(), getAppId(),adId , new SkyDexReward.SkyDexRewardAdListener() {
            @Override
            public void playCompletion() {
                logI("playCompletion");
                OnAdCompletion(PushType.Video, adId);
            }
            @Override
            public void onVideoDownloadSuccess() {
                logI("onVideoDownloadSuccess");
                OnAdLoaded(PushType.Video, adId);
            }
            @Override
            public void onVideoDownloadFailed() {
                logI("onVideoDownloadFailed");
                OnAdPlayError(PushType.Video, adId,"VideoDownloadFailed");
                video[0].load();
            }
            @Override
            public void onAdShow() {
                logI("onAdShow");
            }
            @Override
            public void onAdFailed(String reason) {
                logI("onAdFailed="+reason);
                OnAdPlayError(PushType.Video, adId,reason);
                video[0].load();
            }
            @Override
            public void onAdClose(float progress) {
                logI("onAdClose="+progress);
                // Reloads on every close whatever the progress, because reward completion is
                // reported separately through playCompletion.
                video[0].load();
            }
            @Override
            public void onAdClick() {
                logI("onAdClick");
            }
        });
        mRewardVideoAd.load();
    }
    @Override
    public ChannelType GetChannel() {
        return ChannelType.bqt;
    }

    @Override
    public void ShowVideo(int position) {
        // The base call runs first, whether or not the video turns out to be ready.
        super.ShowVideo(position);
        if (IsReady(position, PushType.Video)) {
            mRewardVideoAd.show();
        } else {
            logI("视频没有准备好");
        }
    }

    @Override
    public void ShowAd(int position) {
        super.ShowAd(position);
        if (IsReady(position, PushType.AD)) {
            interAd.showAd(getActivity());
        } else {
            logI("插屏没有准备好");
        }
    }

    @Override
    public boolean HasAdType(PushType type) {
        boolean flag = false;
        switch (type) {
            case Banner:
                break;
            case AD:
            case Video:
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    public boolean CanPlay(int position, PushType _type) {
        // Only an empty-string id for this position and type blocks play, and the id is not
        // checked against the ads that were loaded.
        String adId = getAdParam(position, _type);
        return !"".equals(adId);
    }

    @Override
    public boolean IsReady(int position, PushType _type) {
        boolean flag = false;
        // When CanPlay fails, neither ad object is touched. For AD, a not-ready answer also starts
        // a load, so polling IsReady refills the interstitial. The Video branch only reads
        // readiness and leaves reloading to its listener.
        if (CanPlay(position, _type)){
            switch (_type) {
                case AD:
                    if(interAd.isAdReady()) {
                        flag=true;
                    }else{
                        interAd.loadAd();
                    }
                    break;
                case Video:
                    if (mRewardVideoAd.isReady()) {
                        flag = true;
                    }
                    break;
            }
        }
        return flag;
    }
}

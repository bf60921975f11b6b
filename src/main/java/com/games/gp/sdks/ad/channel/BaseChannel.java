/*
 * Holds the state and plumbing that every ad channel shares. Init stores the activity and parses
 * the JSON params into appId and per-type id lists. It then registers an AMCSdk click callback and
 * calls the subclass hooks in a fixed order: ad, then video, then banner. Subclasses read ids
 * through getAdParams and getAdParam, and they report ad events with the On* methods. Each On*
 * method sends a pipe-joined string to the Unity object SDKLinkUI. ShowAd and ShowVideo only log
 * unless a subclass overrides them.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;

import com.amc.interfaces.AMCSdk;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushType;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ad channels: keeps the appId and the ad ids per PushType given to Init, and tells
 * the game of each ad's state through UnityPlayer.
 */
public abstract class BaseChannel {
    public static boolean isinitAdClickPlugSuc = false;
    private Activity activity;
    private String appId = "";
    private JSONObject adParams = new JSONObject();

    /**
     * params: {"appId":"..","AD":["id",..],"Video":["id",..]}, keys are PushType names.
     */
    public void Init(Activity activity, String params) {
        this.activity = activity;
        try {
            // If parsing fails, adParams keeps its earlier value (an empty object on the first
            // call), so getAdParams then returns empty lists.
            adParams = new JSONObject(params);
            // optString gives "" when appId is absent.
            appId = adParams.optString("appId");
        } catch (JSONException e) {
            logI("Init params error: " + e.getMessage());
        }
        // The SDK init and the hooks still run when the params failed to parse.
        AMCSdk.init(activity, new AdClickPlugCallback(this));
        DoInitAdLogic();
        DoInitVideoLogic();
        DoInitBannerLogic(PushType.Banner);
    }

    protected Activity getActivity() {
        return activity;
    }

    protected String getAppId() {
        return appId;
    }

    protected List<String> getAdParams(PushType type) {
        List<String> ids = new ArrayList<String>();
        // The key is the enum name, so Video reads the "Video" array; a missing or non-array key
        // gives an empty list.
        JSONArray array = adParams.optJSONArray(type.name());
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        return ids;
    }

    protected String getAdParam(int position, PushType type) {
        List<String> ids = getAdParams(type);
        // A position outside the list, negative included, gives "" instead of throwing; with ids
        // [a, b], position 2 returns "".
        return position >= 0 && position < ids.size() ? ids.get(position) : "";
    }

    protected void logI(String msg) {
        Logger.i(GetChannel() + ": " + msg);
    }

    protected void OnAdLoaded(PushType type, String adId) {
        // The message body is type|adId, for example Video|123.
        UnityPlayer.UnitySendMessage("SDKLinkUI", "OnAdLoaded", type + "|" + adId);
    }

    protected void OnAdPlayError(PushType type, String adId, String reason) {
        // The message body is type|adId|reason.
        UnityPlayer.UnitySendMessage("SDKLinkUI", "OnAdPlayError", type + "|" + adId + "|" + reason);
    }

    protected void OnAdCompletion(PushType type, String adId) {
        UnityPlayer.UnitySendMessage("SDKLinkUI", "OnAdCompletion", type + "|" + adId);
    }

    public void ShowAd(int position) {
        logI("ShowAd " + position);
    }

    public void ShowVideo(int position) {
        logI("ShowVideo " + position);
    }

    public abstract boolean ishascode();

    protected abstract void DoInitAdLogic();

    protected abstract void DoInitBannerLogic(PushType type);

    protected abstract void DoInitVideoLogic();

    public abstract ChannelType GetChannel();

    public abstract boolean HasAdType(PushType type);

    public abstract boolean CanPlay(int position, PushType _type);

    public abstract boolean IsReady(int position, PushType _type);
}

/*
 * Base class for channel payment adapters, and the reader of payment_config.json.
 * getPlatformAdapter loads the class named ADAPTER_PREFIX plus the platform name by reflection and
 * caches one instance per name. Subclasses implement onCreate and pay(callback); the public
 * pay(chargeIndex, callback) first records the charge point in paymentMap and then delegates.
 * Static helpers read the config once and serve the channel list, charge prices and plain keys.
 * getOrderinfo posts the current charge to an order URL with the uid, game name and price.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fxlib.util.FJHttp;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the channel platforms: Platform + name in this package, created once per name.
 * Reads assets/payment_config.json once.
 */
public abstract class PlatformAdapter {
    public static final String ADAPTER_PREFIX = "com.obtalor.PaymentSdkV2.model.Platform";
    private static JSONObject paymentConfig;
    private static final HashMap<String, PlatformAdapter> adapters = new HashMap<String, PlatformAdapter>();
    /**
     * Per-adapter values: GAME_NAME and CHANNEL_ID from the config, plus CHARGE_POINT set by pay.
     */
    private final HashMap<String, Object> paymentMap = new HashMap<String, Object>();

    protected PlatformAdapter() {
        // getDefaultConfig ignores its context argument, so these reads work even before
        // PaymentJoy.mActivity is set; a missing key gives "".
        paymentMap.put("GAME_NAME", getDefaultConfig(getActivity(), "GAME_NAME", ""));
        paymentMap.put("CHANNEL_ID", getDefaultConfig(getActivity(), "CHANNEL_ID", ""));
    }

    public static synchronized JSONObject getPaymentConfig() {
        // Loading happens lazily under the class lock, so the asset is read once; if the
        // application instance is not yet set, the exception is caught and an empty config is
        // cached.
        if (paymentConfig == null) {
            try {
                InputStream in = PaymentBaseApplication.getApplication().getAssets().open("payment_config.json");
                paymentConfig = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                in.close();
            } catch (Exception e) {
                FALog.e("payment_config.json: " + e);
                // A failure is cached as well: later calls get the empty object without retrying,
                // so every key falls back to its default.
                paymentConfig = new JSONObject();
            }
        }
        return paymentConfig;
    }

    public static List<String> getChannelPlatform() {
        List<String> platforms = new ArrayList<String>();
        // The list is built fresh on each call; entry 0 is the main channel that PaymentJoy pays
        // through, and a missing key gives an empty list.
        JSONArray array = getPaymentConfig().optJSONArray("channelPlatform");
        for (int i = 0; array != null && i < array.length(); i++) {
            platforms.add(array.optString(i));
        }
        return platforms;
    }

    public static String getChargePrice(Activity activity, String chargeIndex) {
        // One literal key, so index 3 reads "charges.chargePoint_3"; that charge point must exist
        // in the config.
        return getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex).optString("goodsPrice");
    }

    public static String getDefaultConfig(Context context, String key, String def) {
        // The context is not read; the value comes from the top level of the config.
        return getPaymentConfig().optString(key, def);
    }

    public static synchronized PlatformAdapter getPlatformAdapter(String platform) {
        PlatformAdapter adapter = adapters.get(platform);
        // One adapter per platform name for the life of the process; a name with no class throws
        // IllegalStateException wrapping the cause, and nothing is cached.
        if (adapter == null) {
            try {
                adapter = (PlatformAdapter) Class.forName(ADAPTER_PREFIX + platform).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no adapter for " + platform, e);
            }
            adapters.put(platform, adapter);
        }
        return adapter;
    }

    public Activity getActivity() {
        // Every adapter uses the activity that PaymentJoy.init stored; it is null before init.
        return PaymentJoy.mActivity;
    }

    public HashMap<String, Object> getPaymentMap() {
        return paymentMap;
    }

    public abstract void onCreate(PaymentCallback callback);

    protected abstract void pay(PaymentCallback callback);

    public void pay(int chargeIndex, PaymentCallback callback) {
        // Stored as a string so that getOrderinfo can read it back and look up the price.
        paymentMap.put("CHARGE_POINT", chargeIndex + "");
        pay(callback);
    }

    public boolean hasChannelLogin() {
        return false;
    }

    protected void doLoginLogic() {
    }

    public boolean isForcelogin() {
        return getDefaultConfig(getActivity(), "isforcelogin", "false").equalsIgnoreCase("true");
    }

    public void exitGame(PaymentCallback callback) {
        // Default for adapters that do not override it: code 103 makes PaymentJoy.ExitGameCallback
        // show its own confirm dialog.
        callback.onCallback(103, "渠道没有退出界面", null);
    }

    /**
     * Creates the order of the current pay on the order server and returns its answer.
     */
    public String getOrderinfo(String url, String extra) throws Exception {
        String chargePoint = (String) paymentMap.get("CHARGE_POINT");
        // Needs a prior pay call to set CHARGE_POINT. For uid u1, game G and charge point 3 priced
        // 6, the body is uid=u1&game=G&chargePoint=3&price=6; chargePoint and price are not
        // URL-encoded.
        String params = "uid=" + URLEncoder.encode(String.valueOf(PaymentJoy.Uid), "UTF-8")
                + "&game=" + URLEncoder.encode((String) paymentMap.get("GAME_NAME"), "UTF-8")
                + "&chargePoint=" + chargePoint
                + "&price=" + getChargePrice(getActivity(), chargePoint);
        if (!TextUtils.isEmpty(extra)) {
            // extra is URL-encoded and appended only when it is non-empty.
            params += "&extra=" + URLEncoder.encode(extra, "UTF-8");
        }
        // FJHttp performs the POST; its result is returned and any exception propagates to the
        // caller.
        return FJHttp.request(url, params, "post");
    }

    public void bindThirdLoginAccount(String json, String platform) {
        // Stored per platform under thirdLoginAccount_<platform> in the same "payment" preferences
        // that PaymentJoy uses.
        getActivity().getSharedPreferences("payment", Context.MODE_PRIVATE).edit()
                .putString("thirdLoginAccount_" + platform, json).commit();
    }

    public void bindThirdLoginErrorMsg(String json, String platform) {
        getActivity().getSharedPreferences("payment", Context.MODE_PRIVATE).edit()
                .putString("thirdLoginErrorMsg_" + platform, json).commit();
    }

    public void onChannelLoginFail() {
        // Sends the configured CHANNEL_ID to Unity's OnChannelLoginFail.
        SingleAPI.sendMessageToUnity("OnChannelLoginFail", (String) paymentMap.get("CHANNEL_ID"));
    }
}

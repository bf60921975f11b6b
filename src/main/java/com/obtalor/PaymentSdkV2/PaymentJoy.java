package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.Logic.Utils;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import org.json.JSONObject;

/**
 * 支付入口: the game calls init, pay, exitGame and exit. The channel platform is the first of
 * channelPlatform in payment_config.json.
 */
public class PaymentJoy {
    public static Activity mActivity;
    static SharedPreferences mpre;
    static SharedPreferences idpre;
    public static String Uid = "";
    static String exitsec = "";
    static String minprice = "";
    static String maxprice = "";
    static boolean issecond = false;
    static int mshowCertification = 0;
    static boolean isFirstPayMin = false;
    static boolean isFirstPayMax = false;
    static boolean isCMinit = false;
    static boolean isopennet = false;
    static int inBilling = 0;
    static String curscPlatform = "";
    static String goodName = "";
    static String goodsPrice = "";

    public static void init(Activity activity) {
        mActivity = activity;
        mpre = activity.getSharedPreferences("payment", Context.MODE_PRIVATE);
        idpre = activity.getSharedPreferences("idcard", Context.MODE_PRIVATE);
        try {
            Uid = SdkAPI.getUid();
        } catch (Exception e) {
            FALog.e("getUid: " + e);
        }
        exitsec = PlatformAdapter.getDefaultConfig(activity, "exitsec", "");
        minprice = PlatformAdapter.getDefaultConfig(activity, "minprice", "");
        maxprice = PlatformAdapter.getDefaultConfig(activity, "maxprice", "");
        getChannelAdapter().onCreate(new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, String json) {
                FALog.i("init callback:" + code + "|" + msg);
            }
        });
    }

    private static PlatformAdapter getChannelAdapter() {
        return PlatformAdapter.getPlatformAdapter(PlatformAdapter.getChannelPlatform().get(0));
    }

    public static void pay(int chargeIndex, String callback) {
        PaymentConfig.unityCallback = callback;
        paysms1(chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
    }

    static void paysms1(int chargeIndex, String platform, String extra) {
        JSONObject charge = PlatformAdapter.getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex);
        curscPlatform = platform;
        goodName = charge.optString("goodsName");
        goodsPrice = charge.optString("goodsPrice");
        inBilling = 1;
        FALog.i("paysms1 " + chargeIndex + " on " + platform);
        PlatformAdapter.getPlatformAdapter(platform).pay(chargeIndex, new PaymentJoy$13(chargeIndex, platform));
    }

    public static void exitGame(String callback) {
        getChannelAdapter().exitGame(new PaymentJoy$23(callback, mActivity));
    }

    public static void exit(String callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setCancelable(false).setTitle("退出").setMessage("是否确定退出？").setPositiveButton("确定", new PaymentJoy$21(callback, mActivity)).setNegativeButton("返回", null).create();
        alertDialog.show();
    }

    static boolean isMonthlybilling(int chargeIndex) {
        return PlatformAdapter.getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex).optBoolean("isMonthlybilling");
    }

    static String getsamllpaypushCode() {
        return Utils.getFunctionContronlParams("samllpaypushCode");
    }

    static void setMobileData(boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(cm, enabled);
        } catch (Exception e) {
            FALog.e("setMobileData: " + e);
        }
    }

    static void showCertificationNew(Runnable next) {
        showCertification(true, next);
    }

    static void showCertificationOld(Runnable next) {
        showCertification(false, next);
    }

    /**
     * 实名认证: asks the ID number (and the name), keeps IDString, then runs next.
     */
    private static void showCertification(boolean withName, final Runnable next) {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (withName) {
            EditText nameText = new EditText(mActivity);
            nameText.setHint("姓名");
            layout.addView(nameText);
        }
        final EditText idText = new EditText(mActivity);
        idText.setHint("身份证号");
        layout.addView(idText);
        new AlertDialog.Builder(mActivity).setCancelable(false).setTitle("实名认证").setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                idpre.edit().putString("IDString", idText.getText().toString()).commit();
                next.run();
            }
        }).show();
    }
}

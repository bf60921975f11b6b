/*
 * Static payment entry point for the game. init caches the activity, the two preference stores,
 * the uid and the price and exit settings, then starts the main channel adapter (entry 0 of
 * channelPlatform). pay records the Unity callback and calls paysms1, which stores the current
 * good and hands the charge to an adapter together with a PayResultCallback. That callback may
 * show a real-name dialog, or retry on the main channel when a non-main platform fails. It then
 * reports success, failure or cancel to Unity through PaymentConfig.InnerResult. exitGame and exit
 * end the app, going through the CM GameInterface exit screen when exitsec is CM_logo. All state
 * is static and shared by the nested callbacks.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.PayLogManager;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.Logic.Utils;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.meizu.gamesdk.model.model.PayType;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 支付入口: the game calls init, pay, exitGame and exit. The channel platform is the first of
 * channelPlatform in payment_config.json.
 */
public class PaymentJoy {
    public static Activity mActivity;
    /**
     * The "payment" store holds PayCode ("1" after any success) and thirdpayPrice, the running
     * total of successful prices.
     */
    static SharedPreferences mpre;
    /**
     * The "idcard" store holds IDString, the ID number saved by the certification dialog; a value
     * shorter than 10 characters counts as not certified.
     */
    static SharedPreferences idpre;
    public static String Uid = "";
    /**
     * The value CM_logo routes both exit paths through the CM GameInterface exit screen.
     */
    static String exitsec = "";
    /**
     * minprice and maxprice are thresholds for isFirstPayMin and isFirstPayMax; an empty value
     * counts as 0.
     */
    static String minprice = "";
    static String maxprice = "";
    static boolean issecond = false;
    /**
     * Mode read from showCertification: 0 turns the dialog off, values above 2 show the dialog
     * with a name field, and other values show the ID field only.
     */
    static int mshowCertification = 0;
    static boolean isFirstPayMin = false;
    static boolean isFirstPayMax = false;
    /**
     * While this is false, both CM exit paths call GameInterface.initializeApp before exit.
     */
    static boolean isCMinit = false;
    /**
     * When true, the exit-confirm paths switch mobile data off and clear this flag.
     */
    static boolean isopennet = false;
    /**
     * Set to 1 when a pay starts and back to 0 on a 100, 101 or 102 result.
     */
    static int inBilling = 0;
    /**
     * Platform of the latest paysms1 call, read by the success branch; a retry overwrites it.
     */
    static String curscPlatform = "";
    /**
     * goodName and goodsPrice come from the current charge point and feed the GDT report and the
     * success message.
     */
    static String goodName = "";
    static String goodsPrice = "";

    public static void init(Activity activity) {
        mActivity = activity;
        mpre = activity.getSharedPreferences("payment", Context.MODE_PRIVATE);
        idpre = activity.getSharedPreferences("idcard", Context.MODE_PRIVATE);
        try {
            // On failure Uid stays ""; SdkAPI.getUid needs SdkAPI.init to have set the game
            // context first.
            Uid = SdkAPI.getUid();
        } catch (Exception e) {
            FALog.e("getUid: " + e);
        }
        exitsec = PlatformAdapter.getDefaultConfig(activity, "exitsec", "");
        minprice = PlatformAdapter.getDefaultConfig(activity, "minprice", "");
        maxprice = PlatformAdapter.getDefaultConfig(activity, "maxprice", "");
        // Starts the main channel adapter; its init result is only logged.
        getChannelAdapter().onCreate(new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, String json) {
                FALog.i("init callback:" + code + "|" + msg);
            }
        });
    }

    private static PlatformAdapter getChannelAdapter() {
        // Entry 0 of channelPlatform is the main channel, so the list must not be empty.
        return PlatformAdapter.getPlatformAdapter(PlatformAdapter.getChannelPlatform().get(0));
    }

    public static void pay(int chargeIndex, String callback) {
        // There is a single slot, so a second pay before the first result redirects the first
        // result to the new callback.
        PaymentConfig.unityCallback = callback;
        paysms1(chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
    }

    static void paysms1(int chargeIndex, String platform, String extra) {
        // This is one literal key, such as charges.chargePoint_5, and the charge point must exist
        // because optString is called on the result directly.
        JSONObject charge = PlatformAdapter.getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex);
        // These are saved before the adapter call because the result callback reads them,
        // including after a retry.
        curscPlatform = platform;
        goodName = charge.optString("goodsName");
        goodsPrice = charge.optString("goodsPrice");
        inBilling = 1;
        FALog.i("paysms1 " + chargeIndex + " on " + platform);
        // The callback carries the platform so it can tell a main-channel result from a fallback
        // result.
        PlatformAdapter.getPlatformAdapter(platform).pay(chargeIndex, new PayResultCallback(chargeIndex, platform));
    }

    public static void exitGame(String callback) {
        // ExitGameCallback acts only on codes 100 and 103.
        getChannelAdapter().exitGame(new ExitGameCallback(callback, mActivity));
    }

    public static void exit(String callback) {
        // The dialog cannot be cancelled; 确定 runs ExitConfirmListener, and 返回 has no listener, so
        // it only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setCancelable(false).setTitle("退出").setMessage("是否确定退出？").setPositiveButton("确定", new ExitConfirmListener(callback, mActivity)).setNegativeButton("返回", null).create();
        alertDialog.show();
    }

    static boolean isMonthlybilling(int chargeIndex) {
        // Uses the same literal key as paysms1; a missing flag reads as false.
        return PlatformAdapter.getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex).optBoolean("isMonthlybilling");
    }

    static String getsamllpaypushCode() {
        // Reads samllpaypushCode, which is "0" when missing.
        return Utils.getFunctionContronlParams("samllpaypushCode");
    }

    static void setMobileData(boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // setMobileDataEnabled is reached through reflection; if the method is absent or the
            // call is refused, the exception is only logged.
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
        // The name field is shown but its text is never stored; only the ID is kept.
        if (withName) {
            EditText nameText = new EditText(mActivity);
            nameText.setHint("姓名");
            layout.addView(nameText);
        }
        final EditText idText = new EditText(mActivity);
        idText.setHint("身份证号");
        layout.addView(idText);
        // The dialog cannot be cancelled and has only a confirm button, so next runs only after
        // 确定.
        new AlertDialog.Builder(mActivity).setCancelable(false).setTitle("实名认证").setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes synchronously before next runs, so later result checks read the
                // new IDString.
                idpre.edit().putString("IDString", idText.getText().toString()).commit();
                next.run();
            }
        }).show();
    }

    /**
     * Handles one adapter's result for a charge point and platform, and may restart the pay on the
     * main channel instead of reporting it.
     */
    static class PayResultCallback
      extends PaymentCallback
    {
      private final int chargeIndex;
      private final String currentPlatform;
  
      PayResultCallback(int chargeIndex, String currentPlatform)
      {
        this.chargeIndex = chargeIndex;
        this.currentPlatform = currentPlatform;
      }
  
      public void onCallback(int code, String msg, String json)
      {
        FALog.i("callback:" + code + "|" + msg + "|" + json);
        // An empty json falls back to msg, which the 101 branch logs.
        if (TextUtils.isEmpty(json)) {
          json = msg;
        }
        ArrayList<String> cbParam = new ArrayList<String>();
        PaymentJoy.issecond = false;
        PlatformAdapter.getChargePrice(PaymentJoy.mActivity, chargeIndex + "");
        // PayCode "0" means no success has been recorded on this device yet.
        String payCode = PaymentJoy.mpre.getString("PayCode", "0");
        FALog.i("channel pay = " + PlatformAdapter.getChannelPlatform());
        FALog.i("isMonthlybilling pay = " + PaymentJoy.isMonthlybilling(chargeIndex));
        // The fallback logic applies only to non-monthly charges paid on a platform other than the
        // main one; main-channel results go straight to the report switch.
        if ((PlatformAdapter.getChannelPlatform().size() > 0) && (PaymentJoy.isMonthlybilling(chargeIndex) == false) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
        {
          // PriceCertification defaults to -1 when missing, which turns certification off;
          // parseInt throws on a non-numeric value.
          int certificationPrice = Integer.parseInt(Utils.getFunctionContronlParams1("PriceCertification"));
          PaymentJoy.mshowCertification = Integer.parseInt(Utils.getFunctionContronlParams("showCertification"));
          int thirdpayPrice1 = PaymentJoy.mpre.getInt("thirdpayPrice", 0);
          FALog.d("thirdpayPrice1=:" + thirdpayPrice1);
          FALog.d("certificationPrice:" + certificationPrice);
          FALog.d("IDString:" + PaymentJoy.idpre.getString("IDString", "0").length());
          // Example: thirdpayPrice 30, PriceCertification 20, a short IDString and
          // showCertification 1 open the ID-only dialog, and ChannelRepay runs after 确定. This call
          // still falls through to report its code below.
          if ((thirdpayPrice1 >= certificationPrice) && (certificationPrice != -1) && (PaymentJoy.idpre.getString("IDString", "0").length() < 10) && (PaymentJoy.mshowCertification != 0))
          {
            if (PaymentJoy.mshowCertification > 2) {
              PaymentJoy.showCertificationNew(new ChannelRepay(code, currentPlatform, chargeIndex));
            } else {
              PaymentJoy.showCertificationOld(new ChannelRepay(code, currentPlatform, chargeIndex));
            }
          }
          else
          {
            FALog.i("channel pay = " + PlatformAdapter.getChannelPlatform());
            // Before any success, a failure is retried on the main channel only when
            // samllpaypushCode is "0"; after a success, any non-100 code is retried.
            if (payCode.equals("0"))
            {
              if ("0".equals(PaymentJoy.getsamllpaypushCode()))
              {
                FALog.i("channel pay1");
                if ((code != 100) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
                {
                  FALog.i("channel pay2");
                  PaymentJoy.paysms1(chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
                  // Returning skips the report, so the game hears only the main channel's result.
                  return;
                }
              }
            }
            else
            {
              FALog.i("channel pay3");
              if ((code != 100) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
              {
                PaymentJoy.paysms1(chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
                return;
              }
            }
          }
        }
        // Only codes 100, 101 and 102 report to Unity; any other code leaves inBilling at 1.
        switch (code)
        {
        case 100: 
          // Reports the purchase only when the optional GDT SDK is present
          try
          {
            Class.forName("com.qq.gdt.action.GDTAction");
            JSONObject actionParam = new JSONObject();
            actionParam.put("value", PaymentJoy.goodsPrice + "");
            actionParam.put("name", PaymentJoy.goodName);
            GDTAction.logAction("PURCHASE", actionParam);
          }
          catch (Exception e) {}
          PayLogManager.addRetStatus(100, "成功");
          String price1 = PlatformAdapter.getChargePrice(PaymentJoy.mActivity, chargeIndex + "");
          // Marks that this device has paid once, which changes the retry rule above for later
          // failures.
          PaymentJoy.mpre.edit().putString("PayCode", "1").commit();
          // The price is added truncated to an int: payments of 6.5 and then 4 give a
          // thirdpayPrice of 10. price1 must parse as a number.
          if (PlatformAdapter.getChannelPlatform().contains(PaymentJoy.curscPlatform))
          {
            int thirdpayPrice = PaymentJoy.mpre.getInt("thirdpayPrice", 0);
            PaymentJoy.mpre.edit().putInt("thirdpayPrice", Double.valueOf(price1).intValue() + thirdpayPrice).commit();
          }
          // For a MEIZU build paid on a non-main platform, the SMS pay type comes from the
          // platform name. CMMM is tested before CM because CM is a substring of it.
          if ((PlatformAdapter.getChannelPlatform().contains("MEIZU")) && (PaymentJoy.curscPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
          {
            int payType = PayType.SMS_MIGU;
            if (PaymentJoy.curscPlatform.contains("CMMM")) {
              payType = PayType.SMS_MM;
            } else if (PaymentJoy.curscPlatform.contains("CM")) {
              payType = PayType.SMS_MIGU;
            } else if (PaymentJoy.curscPlatform.contains("CT")) {
              payType = PayType.SMS_TELECOM;
            } else if (PaymentJoy.curscPlatform.contains("CU")) {
              payType = PayType.SMS_UNICOM;
            }
            MzGameCenterPlatform.submitSMSPayoff(PaymentJoy.Uid, payType, "", Double.parseDouble(price1));
          }
          FALog.e("price1+" + price1);
          float price = Float.parseFloat(price1);
          // With minprice "2", a price of 1 sets isFirstPayMin; with an empty minprice, only a
          // price of 0 or less sets it. With an empty maxprice, any price of 0 or more sets
          // isFirstPayMax.
          if ((!PaymentJoy.isFirstPayMin) && (price <= (PaymentJoy.minprice.equals("") ? 0.0F : Float.parseFloat(PaymentJoy.minprice)))) {
            PaymentJoy.isFirstPayMin = true;
          }
          if ((!PaymentJoy.isFirstPayMax) && (price >= (PaymentJoy.maxprice.equals("") ? 0.0F : Float.parseFloat(PaymentJoy.maxprice)))) {
            PaymentJoy.isFirstPayMax = true;
          }
          FALog.e("pay suc  6");
          cbParam.add(chargeIndex + "");
          cbParam.add(PaymentJoy.goodsPrice + "");
          cbParam.add("1");
          cbParam.add("1");
          // Unity receives 1|chargeIndex|goodsPrice|1|1.
          PaymentConfig.InnerResult(1, cbParam);
          PaymentJoy.inBilling = 0;
          break;
        case 101: 
          PayLogManager.addRetStatus(101, json);
          cbParam.add(chargeIndex + "");
          cbParam.add("1");
          cbParam.add("1");
          cbParam.add("1");
          // Unity receives 2|chargeIndex|1|1|1.
          PaymentConfig.InnerResult(2, cbParam);
          PaymentJoy.inBilling = 0;
          break;
        case 102: 
          PayLogManager.addRetStatus(102, "取消支付");
          cbParam.add(chargeIndex + "");
          cbParam.add("1");
          cbParam.add("1");
          cbParam.add("1");
          // Unity receives 4|chargeIndex|1|1|1.
          PaymentConfig.InnerResult(4, cbParam);
          PaymentJoy.inBilling = 0;
          break;
        default: 
          break;
        }
      }
    }

    /**
     * Runs after the certification dialog and retries on the main channel under the same condition
     * as the direct fallback.
     */
    static class ChannelRepay
      implements Runnable
    {
      private final int code;
      private final String currentPlatform;
      private final int chargeIndex;
  
      ChannelRepay(int code, String currentPlatform, int chargeIndex)
      {
        this.code = code;
        this.currentPlatform = currentPlatform;
        this.chargeIndex = chargeIndex;
      }
  
      public void run()
      {
        if ((code != 100) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false)) {
          PaymentJoy.paysms1(chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
        }
      }
    }

    /**
     * Confirm handler for the dialog shown by exit.
     */
    static class ExitConfirmListener
      implements DialogInterface.OnClickListener
    {
      private final String callback;
      private final Activity act;
  
      ExitConfirmListener(String callback, Activity act)
      {
        this.callback = callback;
        this.act = act;
      }
  
      public void onClick(DialogInterface dialog, int which)
      {
        // With CM_logo, the exit is handed to the CM exit screen on the UI thread and nothing else
        // happens here.
        if (PaymentJoy.exitsec.equals("CM_logo"))
        {
          FALog.i(">> exitsec:" + PaymentJoy.exitsec);
          PaymentJoy.mActivity.runOnUiThread(new ExitConfirmCMExit(callback, act));
          return;
        }
        try
        {
          // Logs online time only when SdkAPI is on the classpath; a missing class is caught as a
          // Throwable.
          Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
          SdkAPI.addOnlineLog();
        }
        catch (Throwable e)
        {
          e.printStackTrace();
        }
        // Mobile data is switched off only when isopennet is set.
        if (PaymentJoy.isopennet)
        {
          PaymentJoy.setMobileData(false);
          PaymentJoy.isopennet = false;
        }
        // Unity gets "1" before the activity finishes and System.exit ends the process.
        if (!TextUtils.isEmpty(callback)) {
          SingleAPI.sendMessageToUnity(callback, "1");
        }
        act.finish();
        System.exit(0);
      }
    }

    static class ExitConfirmCMExit
      implements Runnable
    {
      private final String callback;
      private final Activity act;
  
      ExitConfirmCMExit(String callback, Activity act)
      {
        this.callback = callback;
        this.act = act;
      }
  
      public void run()
      {
        if (!PaymentJoy.isCMinit) {
          GameInterface.initializeApp(PaymentJoy.mActivity);
        }
        // A cancel on the CM screen does nothing, so the game keeps running.
        GameInterface.exit(PaymentJoy.mActivity, new ExitConfirmCMExitCallback(callback, act));
      }
    }

    static class ExitConfirmCMExitCallback
      implements GameInterface.GameExitCallback
    {
      private final String callback;
      private final Activity act;
  
      ExitConfirmCMExitCallback(String callback, Activity act)
      {
        this.callback = callback;
        this.act = act;
      }
  
      /**
       * Runs the same steps as ExitConfirmListener after the player confirms on the CM screen.
       */
      public void onConfirmExit()
      {
        try
        {
          Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
          SdkAPI.addOnlineLog();
        }
        catch (Throwable e)
        {
          e.printStackTrace();
        }
        if (PaymentJoy.isopennet)
        {
          PaymentJoy.setMobileData(false);
          PaymentJoy.isopennet = false;
        }
        if (!TextUtils.isEmpty(callback)) {
          SingleAPI.sendMessageToUnity(callback, "1");
        }
        act.finish();
        System.exit(0);
      }
  
      public void onCancelExit() {}
    }

    /**
     * Handles the adapter's exitGame result: 100 means the channel confirmed the exit, and 103
     * means the channel has no exit screen.
     */
    static class ExitGameCallback
      extends PaymentCallback
    {
      private final String callback;
      private final Activity act;
  
      ExitGameCallback(String callback, Activity act)
      {
        this.callback = callback;
        this.act = act;
      }
  
      public void onCallback(int code, String msg, String json)
      {
        FALog.i(code + "|" + msg);
        switch (code)
        {
        case 100: 
          if (PaymentJoy.exitsec.equals("CM_logo"))
          {
            PaymentJoy.mActivity.runOnUiThread(new ExitGameCMExit(act, callback));
            break;
          }
          // Unlike the exit path, this path does not touch mobile data.
          try
          {
            Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
            FALog.i("exit 1");
            SdkAPI.addOnlineLog();
            FALog.i("exit 2");
          }
          catch (Throwable e)
          {
            e.printStackTrace();
          }
          if (!TextUtils.isEmpty(callback)) {
            SingleAPI.sendMessageToUnity(callback, "1");
          }
          act.finish();
          System.exit(0);
          break;
        case 103: 
          // Shows its own confirm dialog; 返回 only dismisses it, and touches outside do not close
          // it.
          AlertDialog alertDialog = new AlertDialog.Builder(act).setCancelable(false).setTitle("退出").setMessage("是否确定退出？").setPositiveButton("确定", new ExitGameConfirmListener(callback, act)).setNegativeButton("返回", new DismissListener()).create();
          alertDialog.setCanceledOnTouchOutside(false);
          alertDialog.show();
          break;
        default: 
          break;
        }
      }
    }

    static class ExitGameCMExit
      implements Runnable
    {
      private final Activity act;
      private final String callback;
  
      ExitGameCMExit(Activity act, String callback)
      {
        this.act = act;
        this.callback = callback;
      }
  
      public void run()
      {
        // Any Throwable from the CM calls is logged and the game keeps running.
        try
        {
          FALog.i("GameInterface=11 ");
          if (!PaymentJoy.isCMinit)
          {
            FALog.i("exit init cm");
            GameInterface.initializeApp(PaymentJoy.mActivity);
          }
          GameInterface.exit(PaymentJoy.mActivity, new ExitGameCMExitCallback(act, callback));
        }
        catch (Throwable e)
        {
          FALog.i("GameInterface=22 ");
          e.printStackTrace();
        }
      }
    }

    static class ExitGameCMExitCallback
      implements GameInterface.GameExitCallback
    {
      private final Activity act;
      private final String callback;
  
      ExitGameCMExitCallback(Activity act, String callback)
      {
        this.act = act;
        this.callback = callback;
      }
  
      public void onCancelExit() {}
  
      /**
       * If the online log throws, the catch block sends the callback and exits there; otherwise
       * the same steps run after the try.
       */
      public void onConfirmExit()
      {
        try
        {
          Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
          SdkAPI.addOnlineLog();
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          if (!TextUtils.isEmpty(callback)) {
            SingleAPI.sendMessageToUnity(callback, "1");
          }
          act.finish();
          System.exit(0);
        }
        FALog.i("exit 3");
        FALog.i("exit 7");
        if (!TextUtils.isEmpty(callback)) {
          SingleAPI.sendMessageToUnity(callback, "1");
        }
        act.finish();
        System.exit(0);
        FALog.i("exit 8");
      }
    }

    static class ExitGameConfirmListener
      implements DialogInterface.OnClickListener
    {
      private final String callback;
      private final Activity act;
  
      ExitGameConfirmListener(String callback, Activity act)
      {
        this.callback = callback;
        this.act = act;
      }
  
      /**
       * Confirm of the dialog shown when the channel has no exit screen: reports "1" and exits
       * without the online log.
       */
      public void onClick(DialogInterface dialog, int which)
      {
        if (!TextUtils.isEmpty(callback)) {
          SingleAPI.sendMessageToUnity(callback, "1");
        }
        act.finish();
        System.exit(0);
      }
    }

    static class DismissListener
      implements DialogInterface.OnClickListener
    {
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
    }
}

package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;

class PaymentJoy$23
  extends PaymentCallback
{
  private final String callback;
  private final Activity act;
  
  PaymentJoy$23(String callback, Activity act)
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
        PaymentJoy.mActivity.runOnUiThread(new PaymentJoy$23$1(this, act, callback));
        break;
      }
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
      AlertDialog alertDialog = new AlertDialog.Builder(act).setCancelable(false).setTitle("退出").setMessage("是否确定退出？").setPositiveButton("确定", new PaymentJoy$23$2(this, callback, act)).setNegativeButton("返回", new PaymentJoy$23$3(this)).create();
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.show();
      break;
    default: 
      break;
    }
  }
}

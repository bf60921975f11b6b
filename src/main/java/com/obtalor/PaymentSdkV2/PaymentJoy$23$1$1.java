package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.text.TextUtils;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;

class PaymentJoy$23$1$1
  implements GameInterface.GameExitCallback
{
  final PaymentJoy$23$1 outer;
  private final Activity act;
  private final String callback;
  
  PaymentJoy$23$1$1(PaymentJoy$23$1 outer, Activity act, String callback)
  {
    this.outer = outer;
    this.act = act;
    this.callback = callback;
  }
  
  public void onCancelExit() {}
  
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

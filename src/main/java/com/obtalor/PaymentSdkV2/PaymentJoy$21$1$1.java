package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.text.TextUtils;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;

class PaymentJoy$21$1$1
  implements GameInterface.GameExitCallback
{
  final PaymentJoy$21$1 outer;
  private final String callback;
  private final Activity act;
  
  PaymentJoy$21$1$1(PaymentJoy$21$1 outer, String callback, Activity act)
  {
    this.outer = outer;
    this.callback = callback;
    this.act = act;
  }
  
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

package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;

class PaymentJoy$21
  implements DialogInterface.OnClickListener
{
  private final String callback;
  private final Activity act;
  
  PaymentJoy$21(String callback, Activity act)
  {
    this.callback = callback;
    this.act = act;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    if (PaymentJoy.exitsec.equals("CM_logo"))
    {
      FALog.i(">> exitsec:" + PaymentJoy.exitsec);
      PaymentJoy.mActivity.runOnUiThread(new PaymentJoy$21$1(this, callback, act));
      return;
    }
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
}

package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;

class PaymentJoy$23$2
  implements DialogInterface.OnClickListener
{
  final PaymentJoy$23 outer;
  private final String callback;
  private final Activity act;
  
  PaymentJoy$23$2(PaymentJoy$23 outer, String callback, Activity act)
  {
    this.outer = outer;
    this.callback = callback;
    this.act = act;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    if (!TextUtils.isEmpty(callback)) {
      SingleAPI.sendMessageToUnity(callback, "1");
    }
    act.finish();
    System.exit(0);
  }
}

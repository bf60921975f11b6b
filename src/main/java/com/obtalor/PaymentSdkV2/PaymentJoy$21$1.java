package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

class PaymentJoy$21$1
  implements Runnable
{
  final PaymentJoy$21 outer;
  private final String callback;
  private final Activity act;
  
  PaymentJoy$21$1(PaymentJoy$21 outer, String callback, Activity act)
  {
    this.outer = outer;
    this.callback = callback;
    this.act = act;
  }
  
  public void run()
  {
    if (!PaymentJoy.isCMinit) {
      GameInterface.initializeApp(PaymentJoy.mActivity);
    }
    GameInterface.exit(PaymentJoy.mActivity, new PaymentJoy$21$1$1(this, callback, act));
  }
}

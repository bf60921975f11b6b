package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;

class PaymentJoy$23$1
  implements Runnable
{
  final PaymentJoy$23 outer;
  private final Activity act;
  private final String callback;
  
  PaymentJoy$23$1(PaymentJoy$23 outer, Activity act, String callback)
  {
    this.outer = outer;
    this.act = act;
    this.callback = callback;
  }
  
  public void run()
  {
    try
    {
      FALog.i("GameInterface=11 ");
      if (!PaymentJoy.isCMinit)
      {
        FALog.i("exit init cm");
        GameInterface.initializeApp(PaymentJoy.mActivity);
      }
      GameInterface.exit(PaymentJoy.mActivity, new PaymentJoy$23$1$1(this, act, callback));
    }
    catch (Throwable e)
    {
      FALog.i("GameInterface=22 ");
      e.printStackTrace();
    }
  }
}

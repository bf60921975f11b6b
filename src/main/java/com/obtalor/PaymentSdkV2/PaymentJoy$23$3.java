package com.obtalor.PaymentSdkV2;

import android.content.DialogInterface;

class PaymentJoy$23$3
  implements DialogInterface.OnClickListener
{
  final PaymentJoy$23 outer;
  
  PaymentJoy$23$3(PaymentJoy$23 outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}

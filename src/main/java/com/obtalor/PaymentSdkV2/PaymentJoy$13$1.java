package com.obtalor.PaymentSdkV2;

import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

class PaymentJoy$13$1
  implements Runnable
{
  final PaymentJoy$13 outer;
  private final int code;
  private final String currentPlatform;
  private final int chargeIndex;
  
  PaymentJoy$13$1(PaymentJoy$13 outer, int code, String currentPlatform, int chargeIndex)
  {
    this.outer = outer;
    this.code = code;
    this.currentPlatform = currentPlatform;
    this.chargeIndex = chargeIndex;
  }
  
  public void run()
  {
    if ((code != 100) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false)) {
      PaymentJoy.paysms1(chargeIndex, (String) PlatformAdapter.getChannelPlatform().get(0), "");
    }
  }
}

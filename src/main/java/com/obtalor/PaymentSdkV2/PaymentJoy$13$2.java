package com.obtalor.PaymentSdkV2;

class PaymentJoy$13$2
  extends PaymentJoy$13$1
{
  PaymentJoy$13$2(PaymentJoy$13 outer, int code, String currentPlatform, int chargeIndex)
  {
    super(outer, code, currentPlatform, chargeIndex);
  }
}

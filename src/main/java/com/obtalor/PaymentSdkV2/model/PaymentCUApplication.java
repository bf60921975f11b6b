/*
 * Same startup behaviour as PaymentBaseApplication, under its own class name.
 */
package com.obtalor.PaymentSdkV2.model;

import com.obtalor.PaymentSdkV2.PaymentBaseApplication;

public class PaymentCUApplication extends PaymentBaseApplication {
}

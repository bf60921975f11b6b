/*
 * Reads string switches from payment_config.json with fixed defaults: "0" from
 * getFunctionContronlParams and "-1" from getFunctionContronlParams1 when the key is missing.
 */
package com.obtalor.PaymentSdkV2.Logic;

import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

public class Utils {

    public static String getFunctionContronlParams(String key) {
        return PlatformAdapter.getPaymentConfig().optString(key, "0");
    }

    public static String getFunctionContronlParams1(String key) {
        return PlatformAdapter.getPaymentConfig().optString(key, "-1");
    }
}

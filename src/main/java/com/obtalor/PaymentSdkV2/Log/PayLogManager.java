/*
 * Logs a pay result code and its message through FALog.
 */
package com.obtalor.PaymentSdkV2.Log;

public class PayLogManager {

    public static void addRetStatus(int code, String msg) {
        FALog.i("pay ret status:" + code + "|" + msg);
    }
}

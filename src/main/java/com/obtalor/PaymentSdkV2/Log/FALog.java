package com.obtalor.PaymentSdkV2.Log;

import android.util.Log;

public class FALog {
    /**
     * Debug build: Platform360 then uses a fixed uid and the base application.
     */
    public static boolean DEBUG = false;
    /**
     * Every payment log line uses this tag, whatever DEBUG holds.
     */
    private static final String TAG = "Payment";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

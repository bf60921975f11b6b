package com.amc.interfaces;

import android.content.Context;

/**
 * Stand-in for the ad-click plug-in's init entry: answers success ("1") at once.
 */
public class AMCSdk {

    public static void init(Context context, AMCCallback callback) {
        callback.initOperator("1");
    }
}

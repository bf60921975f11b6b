package com.meizu.gamesdk.offline.core;

import android.util.Log;

/**
 * Stand-in for the Meizu game center: logs each SMS pay it is told of.
 */
public class MzGameCenterPlatform {

    public static void submitSMSPayoff(String uid, int payType, String orderId, double price) {
        Log.i("MzGameCenterPlatform", "submitSMSPayoff " + uid + "," + payType + "," + price);
    }
}

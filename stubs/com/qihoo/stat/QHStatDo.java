package com.qihoo.stat;

import android.util.Log;

/**
 * Stand-in for the 360 statistics SDK: logs each pay it is told of.
 */
public class QHStatDo {

    public static void pay(int cash, int coin, int source) {
        Log.i("QHStatDo", "pay " + cash + "," + coin + "," + source + " on " + Thread.currentThread().getName());
    }
}

package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer: the game is not here, so each message it would
 * receive is logged under the tag "UnityPlayer".
 */
public class UnityPlayer {

    /**
     * Unity queues the message for the engine's main thread and delivers it a frame later. This
     * stub only logs it, at once, on the calling thread.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("UnityPlayer", obj + "." + method + "(" + msg + ")");
    }
}

package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the GDT action SDK: logs each action.
 */
public class GDTAction {

    public static void logAction(String action, JSONObject param) {
        Log.i("GDTAction", action + " " + param);
    }
}

package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the 360 game SDK (sign-in, billing, quit): no 360 service is here, so each call
 * answers at once through its callback, by the intent's function_code. Login succeeds, pay answers
 * unpaid and quit answers which=2 unless a test's own call sets another answer.
 */
public class Matrix {
    private static final String TAG = "Matrix";
    private static int loginErrno = 0;
    private static int payErrorCode = 1;
    private static int quitWhich = 2;

    public static void setLoginErrno(int errno) {
        loginErrno = errno;
    }

    public static void setPayErrorCode(int errorCode) {
        payErrorCode = errorCode;
    }

    public static void setQuitWhich(int which) {
        quitWhich = which;
    }

    public static void initInApplication(Application application) {
        Log.i(TAG, "initInApplication " + application.getClass().getName());
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean b) {
        callBack.execute(activity, 2091, "");
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        invokeActivity(context, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        int functionCode = intent.getIntExtra("function_code", 0);
        Log.i(TAG, "function_code " + functionCode);
        switch (functionCode) {
            case 257:
                callback.onFinished(loginErrno != 0 ? "{\"errno\":" + loginErrno + "}"
                        : "{\"errno\":0,\"data\":{\"access_token\":\"" + UUID.randomUUID() + "\"}}");
                break;
            case 1025:
                Log.i(TAG, "amount " + intent.getStringExtra("amount"));
                callback.onFinished("{\"error_code\":" + payErrorCode + "}");
                break;
            case 2050:
                callback.onFinished("{\"which\":" + quitWhich + "}");
                break;
            default:
                callback.onFinished("{}");
                break;
        }
    }

    public static void destroy(Context context) {
        Log.i(TAG, "destroy");
    }

    public static void statEventInfo(Context context, HashMap<String, Object> eventInfo) {
        Log.i(TAG, "statEventInfo " + eventInfo.get("type"));
    }
}

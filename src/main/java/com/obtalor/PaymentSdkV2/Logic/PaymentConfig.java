package com.obtalor.PaymentSdkV2.Logic;

import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;

import java.util.ArrayList;

public class PaymentConfig {
    /**
     * The Unity callback given to PaymentJoy.pay.
     */
    public static String unityCallback = "";

    /**
     * status: 1 支付成功, 2 支付失败, 4 取消; sent to the game as status|p1|p2|p3|p4.
     */
    public static void InnerResult(int status, ArrayList<String> params) {
        // Example: status 1 with [3, 6, 1, 1] sends "1|3|6|1|1". An empty list sends "1|".
        SingleAPI.sendMessageToUnity(unityCallback, status + "|" + TextUtils.join("|", params));
    }
}

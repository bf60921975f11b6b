package com.obtalor.PaymentSdkV2.Logic;

/**
 * code: 100 成功, 101 失败, 102 取消, 103 渠道没有退出界面.
 */
public abstract class PaymentCallback {
    /**
     * json may be null, as the default exitGame passes; PayResultCallback then uses msg instead.
     */
    public abstract void onCallback(int code, String msg, String json);
}

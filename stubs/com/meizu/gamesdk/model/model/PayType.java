package com.meizu.gamesdk.model.model;

/**
 * Stand-in for the Meizu SDK's SMS pay types.
 */
public class PayType {
    public static final int SMS_MIGU = 1;
    public static final int SMS_MM = 2;
    public static final int SMS_TELECOM = 3;
    public static final int SMS_UNICOM = 4;
}

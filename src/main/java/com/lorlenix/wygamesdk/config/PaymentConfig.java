package com.lorlenix.wygamesdk.config;

/**
 * The init redirect and the four payment-method slots that the last order filled.
 */
public class PaymentConfig {
    public static String redirectUrl = "";

    public static String m0Logo = "", m0Name = "", m0OrderUrl = "", m0Type = "", m0Popup = "";
    public static String m1Logo = "", m1Name = "", m1OrderUrl = "", m1Type = "", m1Popup = "";
    public static String m2Logo = "", m2Name = "", m2OrderUrl = "", m2Type = "", m2Popup = "";
    public static String m3Logo = "", m3Name = "", m3OrderUrl = "", m3Type = "", m3Popup = "";
}

/*
 * Holds per-product values as public static fields, each with one plain setter. Until the setters
 * run, every String and dataLimit are null and debugLevel is 0. IGlobalConsts copies several of
 * these fields into constants when it is first loaded, so those constants keep whatever value was
 * set at that moment.
 */
package com.quavafen.luckyremove.business.constants;

/**
 * Per-product keys and ids, set by the application in attachBaseContext.
 */
public class AppConfig {

    public static String customerServiceNumber;
    public static String xiaomiAppId;
    public static String pushAppKey;
    public static int debugLevel;
    public static String wxAppId;
    public static String wxAppSecret;
    public static String sensorsKey;
    public static String analyticsSecret;
    /**
     * ChannelUtils.getChannel returns this when no test channel is saved.
     */
    public static String channelCode;
    public static String mobAppSecret;
    /**
     * An Integer, so unlike debugLevel it stays null until set, and unboxing it before then throws
     * NullPointerException.
     */
    public static Integer dataLimit;

    public static void setCustomerServiceNumber(String value) {
        customerServiceNumber = value;
    }

    public static void setXiaomiAppId(String value) {
        xiaomiAppId = value;
    }

    public static void setPushAppKey(String value) {
        pushAppKey = value;
    }

    public static void setDebugLevel(int value) {
        debugLevel = value;
    }

    public static void setWxAppId(String value) {
        wxAppId = value;
    }

    public static void setWxAppSecret(String value) {
        wxAppSecret = value;
    }

    public static void setSensorsKey(String value) {
        sensorsKey = value;
    }

    public static void setAnalyticsSecret(String value) {
        analyticsSecret = value;
    }

    public static void setChannelCode(String value) {
        channelCode = value;
    }

    public static void setMobAppSecret(String value) {
        mobAppSecret = value;
    }

    public static void setDataLimit(Integer value) {
        dataLimit = value;
    }
}

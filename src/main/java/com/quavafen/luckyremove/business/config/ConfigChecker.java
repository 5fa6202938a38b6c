package com.quavafen.luckyremove.business.config;

/**
 * Debug switch and server environment of the app.
 */
public class ConfigChecker {

    /**
     * False until setDebug is called.
     */
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * True when the chosen main host is not the production one.
     */
    public static boolean isTestEnvironment() {
        // An exact string compare: any other host counts as test, even one differing only by the
        // trailing slash.
        return !HostSetting.PROD_HOST.equals(HostSetting.getMainHost());
    }

    public static boolean isTestServer() {
        return isTestEnvironment();
    }
}

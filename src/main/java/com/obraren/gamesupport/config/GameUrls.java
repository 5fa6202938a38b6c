package com.obraren.gamesupport.config;

import com.quavafen.luckyremove.business.config.HostSetting;

/**
 * Base URLs of the game's services. Every service sits on the main host chosen in the environment
 * switch; the paths are appended with no leading slash.
 */
public class GameUrls {

    /**
     * Every base URL below returns this one host, so changing it moves all services. Because paths
     * are appended with no leading slash, the host must end with "/".
     */
    public static String getHostUrl() {
        return HostSetting.getMainHost();
    }

    /**
     * scenead_activity_service
     */
    public static String getBaseUrl() {
        return getHostUrl();
    }

    /**
     * Same host as the rest.
     */
    public static String getActivityBaseUrl() {
        return getHostUrl();
    }

    /**
     * currency-service-api
     */
    public static String getCurrencyBaseUrl() {
        return getHostUrl();
    }

    /**
     * tool-step-service
     */
    public static String getToolBaseUrl() {
        return getHostUrl();
    }
}

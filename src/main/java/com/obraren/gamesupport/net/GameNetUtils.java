package com.obraren.gamesupport.net;

import com.obraren.gamesupport.config.GameUrls;

/**
 * The controllers' name for the game's hosts; the same hosts as GameUrls.
 */
public class GameNetUtils {

    /**
     * Each name returns the same single host from GameUrls.
     */
    public static String getHost() {
        return GameUrls.getCurrencyBaseUrl();
    }

    public static String getSceneadHost() {
        return GameUrls.getBaseUrl();
    }

    /**
     * Maps to the tool base URL.
     */
    public static String getWebHost() {
        return GameUrls.getToolBaseUrl();
    }
}

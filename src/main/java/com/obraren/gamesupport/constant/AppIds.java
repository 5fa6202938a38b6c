/*
 * Holds the same app id, 153, as an int and as a String.
 */
package com.obraren.gamesupport.constant;

/**
 * 应用id
 */
public interface AppIds {
    int APP_ID = 153;
    String APP_ID_STRING = "153";

}

/*
 * Wraps the Sensors Analytics SDK. init starts the SDK with the key from AppConfig. The other
 * methods use SensorsDataAPI.sharedInstance(), so init has to run first. Both trackEvent overloads
 * forward to track.
 */
package com.quavafen.luckyremove.business.statistics;

import android.app.Application;

import com.quavafen.luckyremove.business.constants.AppConfig;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics events, sent through Sensors Analytics.
 */
public class EventTracker {

    public static void init(Application application, boolean debug) {
        SAConfigOptions options = new SAConfigOptions(AppConfig.sensorsKey);
        // The debug argument only switches the SDK's own logging on or off.
        options.enableLog(debug);
        SensorsDataAPI.startWithConfigOptions(application, options);
    }

    /**
     * Sends the activity channel with every later event.
     */
    public static void setChannel(String channel) {
        try {
            // registerSuperProperties attaches activity_channel to each later event; calling it
            // again with another channel replaces the value.
            SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject().put("activity_channel", channel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * Same as track(event, properties): the event name is sent as given.
     */
    public static void trackEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    /**
     * Forwards to the two-string track, so this sends a ck_module event rather than an event named
     * after page.
     */
    public static void trackEvent(String page, String element) {
        track(page, element);
    }

    /**
     * A click on a named element of a page.
     */
    public static void track(String page, String element) {
        try {
            // For example, track("home", "sign") sends event ck_module with
            // {"ck_page":"home","ck_name":"sign"}.
            track("ck_module", new JSONObject().put("ck_page", page).put("ck_name", element));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

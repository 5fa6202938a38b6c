// Stand-in for the ad SDK (com.obraren.sceneadsdk): event tracking; each event is logged (tag StatisticsTracker) as given.
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class StatisticsTracker {
    private static final String TAG = "StatisticsTracker";
    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    public static StatisticsTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void track(String event, JSONObject properties) {
        Log.i(TAG, event + " " + properties);
    }

    public void track(String event, Map<String, ?> properties) {
        track(event, properties == null ? null : new JSONObject(properties));
    }

    public void trackEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    public void trackEvent(String event, Map<String, ?> properties) {
        track(event, properties);
    }

    public void trackEventMap(String event, Map<String, String> properties) {
        track(event, properties);
    }

    public void trackEvent(String page, String element, String extra) {
        Log.i(TAG, "event " + page + " " + element + " " + extra);
    }

    public void trackClick(String page, String element, String extra) {
        Log.i(TAG, "click " + page + " " + element + " " + extra);
    }
}

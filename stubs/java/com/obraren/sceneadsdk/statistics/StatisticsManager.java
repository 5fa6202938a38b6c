// Stand-in for the ad SDK (com.obraren.sceneadsdk): another name of StatisticsTracker.
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class StatisticsManager {
    private final Context context;

    private StatisticsManager(Context context) {
        this.context = context;
    }

    public static StatisticsManager getIns(Context context) {
        return new StatisticsManager(context);
    }

    public void doStatistics(String event, JSONObject properties) {
        StatisticsTracker.getInstance(context).track(event, properties);
    }

    public void doStatistics(String event, Map<String, ?> properties) {
        StatisticsTracker.getInstance(context).track(event, properties);
    }
}

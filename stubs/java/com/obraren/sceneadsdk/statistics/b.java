// Stand-in for the ad SDK (com.obraren.sceneadsdk): the obfuscated StatisticsTracker (a(context) = instance, a(event, map) = track).
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import java.util.Map;

public class b {
    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public void a(String event, Map<String, Object> properties) {
        StatisticsTracker.getInstance(context).track(event, properties);
    }
}

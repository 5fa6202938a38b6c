// Stand-in for the ad SDK (com.obraren.sceneadsdk): the ad cache per position; the stand-in's ads need none, so it only logs.
package com.obraren.sceneadsdk.ad.cache;

import android.app.Activity;
import android.util.Log;

public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void removeCache(String position) {
        Log.d("AdCacheManager", "removeCache " + position);
    }

    public void loadCache(Activity activity, String position) {
        Log.d("AdCacheManager", "loadCache " + position);
    }
}

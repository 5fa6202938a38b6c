// Stand-in for the ad SDK (com.obraren.sceneadsdk): ad preloading; the stand-in's ads need none, so it only logs the request.
package com.obraren.sceneadsdk.ad.manager;

import android.app.Activity;
import android.util.Log;

public class SceneAdManager {
    private static final SceneAdManager INSTANCE = new SceneAdManager();

    public static SceneAdManager getInstance() {
        return INSTANCE;
    }

    public void cacheAd(Activity activity, String position) {
        Log.d("SceneAdManager", "cacheAd " + position);
    }
}

// Stand-in for the ad SDK (com.obraren.sceneadsdk): the ad requests' common header, which is the app's request header.
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.obraren.sceneadsdk.core.AppVersion;

import org.json.JSONObject;

public final class AdHeaderHelper {
    private AdHeaderHelper() {
    }

    public static JSONObject getAdHead(Context context) {
        return AppVersion.getPhead();
    }
}

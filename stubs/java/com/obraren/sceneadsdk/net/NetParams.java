// Stand-in for the ad SDK (com.obraren.sceneadsdk): another name of AdHeaderHelper.
package com.obraren.sceneadsdk.net;

import android.content.Context;

import org.json.JSONObject;

public final class NetParams {
    private NetParams() {
    }

    public static JSONObject getAdHead(Context context) {
        return AdHeaderHelper.getAdHead(context);
    }
}

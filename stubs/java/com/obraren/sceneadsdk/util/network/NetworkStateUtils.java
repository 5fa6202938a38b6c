// Stand-in for the ad SDK's NetworkStateUtils (com.obraren.sceneadsdk): another name of the network-type query.
package com.obraren.sceneadsdk.util.network;

import android.content.Context;

public class NetworkStateUtils {
    public static String getNetworkState(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}

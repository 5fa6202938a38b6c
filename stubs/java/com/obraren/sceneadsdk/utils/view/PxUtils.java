// Stand-in for the ad SDK's utils.view.PxUtils (com.obraren.sceneadsdk): dp to px.
package com.obraren.sceneadsdk.utils.view;

public class PxUtils {
    public static int dip2px(float dp) {
        return com.obraren.sceneadsdk.util.device.PxUtils.dip2px(dp);
    }
}

// Stand-in for the ad SDK's utils.display.PxUtils (com.obraren.sceneadsdk): dp to px.
package com.obraren.sceneadsdk.utils.display;

public class PxUtils {
    public static int dp2px(float dp) {
        return com.obraren.sceneadsdk.util.device.PxUtils.dip2px(dp);
    }
}

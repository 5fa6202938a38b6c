// Stand-in for the ad SDK's DisplayUtils (com.obraren.sceneadsdk): dp to px.
package com.obraren.sceneadsdk.util.display;

import com.obraren.sceneadsdk.util.device.PxUtils;

public class DisplayUtils {
    public static int dpToPx(float dp) {
        return PxUtils.dip2px(dp);
    }
}

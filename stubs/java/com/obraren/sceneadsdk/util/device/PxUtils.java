// Stand-in for the ad SDK's util.device.PxUtils (com.obraren.sceneadsdk): dp to px with the system display density.
package com.obraren.sceneadsdk.util.device;

import android.content.res.Resources;

public class PxUtils {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

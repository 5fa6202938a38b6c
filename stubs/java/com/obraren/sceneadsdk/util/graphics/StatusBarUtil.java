// Stand-in for the ad SDK's StatusBarUtil (com.obraren.sceneadsdk): the status bar's height.
package com.obraren.sceneadsdk.util.graphics;

import android.content.res.Resources;

public class StatusBarUtil {
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

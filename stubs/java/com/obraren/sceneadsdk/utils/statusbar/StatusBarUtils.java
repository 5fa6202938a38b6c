// Stand-in for the ad SDK's utils.statusbar.StatusBarUtils (com.obraren.sceneadsdk): other names of the status-bar helpers.
package com.obraren.sceneadsdk.utils.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {
    public static void fitStatusBarView(Activity activity, View view) {
        com.obraren.sceneadsdk.util.statusbar.StatusBarUtils.setStatusBarPlaceholderHeight(activity, view);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        com.obraren.sceneadsdk.util.statusbar.StatusBarUtils.setTranslucentStatusBar(activity, false);
    }
}

// Stand-in for the ad SDK's utils.ui.StatusBarUtils (com.obraren.sceneadsdk): another name of the status-bar helper.
package com.obraren.sceneadsdk.utils.ui;

import android.view.Window;

public class StatusBarUtils {
    public static void setupStatusBar(Window window) {
        com.obraren.sceneadsdk.util.statusbar.StatusBarUtils.translucent(window, false);
    }
}

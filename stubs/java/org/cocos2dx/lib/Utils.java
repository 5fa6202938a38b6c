// Stand-in for the Cocos engine's org.cocos2dx.lib.Utils: hides the navigation bar of the current game activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public class Utils {

    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    public static void setActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static void hideVirtualButton() {
        Activity activity = sActivity.get();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

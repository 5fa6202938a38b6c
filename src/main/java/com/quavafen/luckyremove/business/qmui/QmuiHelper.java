/*
 * Reads the top safe inset of the display cutout from the activity's decor view; older Android
 * versions and unattached windows get 0.
 */
package com.quavafen.luckyremove.business.qmui;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class QmuiHelper {

    /**
     * Height of the display cutout at the top of the screen, 0 without one.
     */
    public static int getNotchHeight(Activity activity) {
        // DisplayCutout exists only from API 28, so earlier versions skip straight to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached, so a call made before
            // then also returns 0.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }
}

package com.obraren.cocossupport.log;

import android.content.res.Resources;

public class NotchUtils {

    /**
     * Notch height taken as the status bar height; 0 when the system declares none.
     */
    public static int notchHeight(Resources resources) {
        // getIdentifier returns 0 when the resource does not exist, hence the id > 0 check.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

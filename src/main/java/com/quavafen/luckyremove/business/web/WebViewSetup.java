package com.quavafen.luckyremove.business.web;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup of a web screen.
 */
public class WebViewSetup {

    /**
     * Turns on hardware acceleration for the web view's window; keepScreenOn also keeps the screen on.
     */
    public static void setup(Activity activity, boolean keepScreenOn) {
        // Passing the flag as both value and mask sets that one bit and leaves the window's other
        // flags alone.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (keepScreenOn) {
            // Keep-screen-on holds only while this window is visible.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

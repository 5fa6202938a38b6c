/*
 * Keeps two static flags, launch finished and ad loaded. Whichever setter runs while the other
 * flag is already true sends "finishLaunchAd" under "AppTag" to i.a. reset clears both flags
 * before a new launch.
 */
package com.quavafen.luckyremove.business.launch.protocol;

import com.obraren.sceneadsdk.core.i;

public class LaunchAdStatus {
    private static boolean launchFinished = false;
    private static boolean adLoaded = false;

    public static void setLaunchFinished(boolean finished) {
        launchFinished = finished;

        if (adLoaded) {
            i.a("AppTag", "finishLaunchAd");
        }
    }

    public static void setAdLoaded(boolean loaded) {
        adLoaded = loaded;

        if (launchFinished) {
            i.a("AppTag", "finishLaunchAd");
        }
    }

    public static void reset() {
        launchFinished = false;
        adLoaded = false;
    }
}

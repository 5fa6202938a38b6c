package com.quavafen.luckyremove.business.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.quavafen.luckyremove.base.utils.ContextUtils;

/**
 * When the launch (splash) ad is shown again: on a return to a main page after at least
 * delaySeconds in the background (delaySeconds from the server; 0 means never), once per return.
 * A return to the sign page defers the check to {@link #onSignPageCheck()}, and a page may ask
 * for it on a cold launch ({@link #onColdStartCheck()}). The ad is shown by the app's launch page.
 */
public class LaunchAdTimer {

    /** The app came back to a main page (MainActivity / the game page). */
    public static boolean returnedToMainPage;
    /** A launch ad may still be shown for this return or launch. */
    public static boolean adPending;
    /** The app came back to the sign page, which decides later. */
    public static boolean returnedToSignPage;
    /** The current tab is one that shows the launch ad on a cold launch. */
    public static boolean coldLaunch;
    public static int delaySeconds;

    /** Set on the launch page's intent when the timer starts it: the page shows the launch ad only. */
    public static final String INTENT_KEY_LAUNCH_AD = "launchAd";

    private static long leaveTime;

    /**
     * Call on going to the background. elapsedRealtime keeps counting through device sleep.
     */
    public static void markLeaveTime() {
        leaveTime = SystemClock.elapsedRealtime();
    }

    public static void onForeground() {
        // A return to the sign page is left to onSignPageCheck.
        if (returnedToMainPage && !returnedToSignPage && awayLongEnough()) {
            showLaunchAd();
        }
    }

    public static void onSignPageCheck() {
        if (returnedToSignPage && awayLongEnough()) {
            showLaunchAd();
        }
    }

    public static void onColdStartCheck() {
        // Ignores time away and delaySeconds. Only adPending limits it.
        if (coldLaunch) {
            showLaunchAd();
        }
    }

    private static boolean awayLongEnough() {
        // leaveTime 0 means no leave since the last ad, which stops a repeat on the same return.
        // Example: delaySeconds 30 needs 30000 ms away.
        return delaySeconds > 0 && leaveTime > 0
                && SystemClock.elapsedRealtime() - leaveTime >= delaySeconds * 1000L;
    }

    private static void showLaunchAd() {
        if (!adPending) {
            return;
        }
        // Cleared before starting, so repeated checks show one ad. Set adPending again for the
        // next return.
        adPending = false;
        // Forces a new markLeaveTime before the next timed check can pass.
        leaveTime = 0;
        Context context = ContextUtils.getContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent no ad is shown, yet adPending stays false.
        if (launcher != null) {
            // A plain intent for the launch page, so a new one opens over the running task.
            context.startActivity(new Intent().setComponent(launcher.getComponent())
                    .putExtra(INTENT_KEY_LAUNCH_AD, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

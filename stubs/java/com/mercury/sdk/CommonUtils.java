// Stand-in for the mercury SDK's com.mercury.sdk.CommonUtils: phone prefixes for reward notices, random numbers and a double-click guard.
package com.mercury.sdk;

import android.os.SystemClock;

import java.util.Random;

public class CommonUtils {

    public static String[] prefixes = {"130", "131", "132", "135", "136", "137", "138", "139", "150", "151",
            "152", "155", "158", "159", "176", "177", "180", "182", "186", "187", "188", "189"};

    private static final Random RANDOM = new Random();
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime = -FAST_CLICK_MS;

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** True when called again within 500 ms of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastClickTime;
        if (since > 0 && since < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

// Stand-in for the ad SDK's ThreadUtils (com.obraren.sceneadsdk): runs work on the main thread or on a shared background pool.
package com.obraren.sceneadsdk.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService WORKERS = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "sceneadsdk-worker");
        t.setDaemon(true);
        return t;
    });

    public static void runInUIThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** front: ahead of what is already queued on the main thread. */
    public static void runInUIThread(Runnable runnable, boolean front) {
        if (front) {
            MAIN.postAtFrontOfQueue(runnable);
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        WORKERS.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}

/*
 * Each method forwards unchanged to BackgroundExecutor: UI tasks run at once or are posted to its
 * main Handler, delayed tasks are posted there and can be removed, and background tasks go to its
 * worker pool.
 */
package com.quavafen.luckyremove.base.thread;

/**
 * UI/background thread helpers; the work is done by {@link BackgroundExecutor}.
 */
public class ThreadUtils {

    public static void runInUIThread(Runnable task) {
        BackgroundExecutor.runOnMainThread(task);
    }

    public static void runInUIThreadDelay(Runnable task, long delayMillis) {
        BackgroundExecutor.runDelayed(task, delayMillis);
    }

    public static void removeFromUIThread(Runnable task) {
        BackgroundExecutor.removeCallbacks(task);
    }

    public static void runInBackground(Runnable task) {
        BackgroundExecutor.execute(task);
    }
}

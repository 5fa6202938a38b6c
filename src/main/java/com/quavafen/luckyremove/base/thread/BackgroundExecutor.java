package com.quavafen.luckyremove.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker pool for background work and one main-thread Handler for UI work and delays.
 */
public class BackgroundExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The cached pool grows with demand and ends threads idle for 60 s. All its threads are
     * daemons with the same name.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "background-executor");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs the task on a worker thread.
     */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /**
     * The same as execute.
     */
    public static void runInBackground(Runnable task) {
        execute(task);
    }

    /**
     * Runs the task on the main thread: at once when already there, else posted.
     */
    public static void runOnMainThread(Runnable task) {
        // An inline run happens before any tasks already posted to the main queue, and before this
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void runDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * The same as runDelayed.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        runDelayed(task, delayMillis);
    }

    /**
     * Drops a task posted with runDelayed or runOnMainThread that has not run yet.
     */
    public static void removeCallbacks(Runnable task) {
        // Needs the same Runnable instance that was posted; a task run inline has already
        // finished.
        MAIN.removeCallbacks(task);
    }
}

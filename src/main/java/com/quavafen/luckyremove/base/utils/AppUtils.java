/*
 * Process and task helpers backed by the system ActivityManager.
 */
package com.quavafen.luckyremove.base.utils;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtils {

    /**
     * Comes straight from ProcessUtils, so the result is null when the system does not list the
     * current process.
     */
    public static String getCurProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    /**
     * Brings the task whose top activity belongs to packageName back to the front.
     */
    public static void moveTaskToFront(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are checked in the order the system returns them; only the first match
        // is moved forward, and with no match nothing happens.
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(100)) {
            if (task.topActivity != null && packageName.equals(task.topActivity.getPackageName())) {
                manager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }
    }
}

/*
 * Sends JavaScript exceptions to the Bugly crash reporter as caught exceptions. On first use it
 * tags reports with the device ID, and it skips a report whose message hash matches the previous
 * one.
 */
package org.cocos2dx.javascript;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyReporter {

    public static boolean hasInit;
    public static String lastMessage = "";

    public static void init() {
        if (hasInit) {
            return;
        }
        CrashReport.setUserId(AppActivity.GetDeviceID());
        hasInit = true;
    }

    public static void reportJSException(String threadName, String message, String stack) {
        if (!hasInit) {
            init();
        }
        // Only a repeat of the immediately preceding message is dropped, so an interleaved message
        // lets the same one report again.
        if (lastMessage.hashCode() != message.hashCode()) {
            CrashReport.postCatchedException(new Throwable(message, new Throwable(stack)));
            lastMessage = message;
        }
    }
}

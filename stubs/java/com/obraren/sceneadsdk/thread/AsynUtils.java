// Stand-in for the ad SDK's AsynUtils (com.obraren.sceneadsdk): posts to the main thread.
package com.obraren.sceneadsdk.thread;

public class AsynUtils {
    public static void post(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }
}

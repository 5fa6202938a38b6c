// Stand-in for the ad SDK's util.ThreadUtils (com.obraren.sceneadsdk): an older name of thread.ThreadUtils.
package com.obraren.sceneadsdk.util;

public class ThreadUtils {
    public static void removeFromUiThread(Runnable runnable) {
        com.obraren.sceneadsdk.thread.ThreadUtils.removeFromUiThread(runnable);
    }
}

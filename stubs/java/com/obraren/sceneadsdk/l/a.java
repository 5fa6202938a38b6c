// Stand-in for the ad SDK's obfuscated l.a (com.obraren.sceneadsdk): the UI-thread runner.
package com.obraren.sceneadsdk.l;

import com.obraren.sceneadsdk.thread.ThreadUtils;

public class a {
    public static void a(Runnable runnable, boolean front) {
        ThreadUtils.runInUIThread(runnable, front);
    }
}

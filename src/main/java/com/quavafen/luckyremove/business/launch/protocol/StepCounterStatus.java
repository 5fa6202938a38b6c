/*
 * Tracks whether step-counter support is known, what its value is, and whether the counter side is
 * ready. When both are ready it sends the support value as the string "true" or "false" under
 * "AppIsSupportStepTag" to i.a.
 */
package com.quavafen.luckyremove.business.launch.protocol;

import com.obraren.sceneadsdk.core.i;

public class StepCounterStatus {
    private static boolean supportReady = false;
    private static boolean counterReady = false;
    private static boolean supportValue = false;

    /**
     * 初始化是否支持系统计步器信息
     */
    public static void setSupport(boolean ready, boolean supported) {
        supportReady = ready;
        supportValue = supported;

        if (counterReady && supportReady) {
            i.a("AppIsSupportStepTag", supportValue + "");
        }
    }

    public static void setCounterReady(boolean ready) {
        counterReady = ready;

        // Sends as soon as support is known, whatever the ready argument is.
        if (supportReady) {
            i.a("AppIsSupportStepTag", supportValue + "");
        }
    }

    /**
     * 重置状态
     */
    public static void reset() {
        supportReady = false;
        counterReady = false;

        supportValue = false;
    }
}

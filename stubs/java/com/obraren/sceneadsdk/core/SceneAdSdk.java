// Stand-in for the ad SDK (com.obraren.sceneadsdk): the older SDK facade; the user and activity channel go to AppVersion.
package com.obraren.sceneadsdk.core;

import android.app.Application;

public final class SceneAdSdk {
    private static SceneAdParams params;
    private static boolean needLockerScreen;

    private SceneAdSdk() {
    }

    public interface IGotoLoginHandler {
        void gotoLogin();
    }

    public static void init(Application application, SceneAdParams sceneAdParams) {
        params = sceneAdParams;
    }

    public static void setNeedLockerScreen(boolean need) {
        needLockerScreen = need;
    }

    public static void updateUserIdentify(String token) {
        AppVersion.setToken(token);
    }

    public static void updateActivityChannel(String activityChannel) {
        AppVersion.setActivityChannel(activityChannel);
    }
}

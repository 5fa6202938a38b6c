// Stand-in for the ad SDK (com.obraren.sceneadsdk): the init settings of the older facade SceneAdSdk.
package com.obraren.sceneadsdk.core;

import com.obraren.sceneadsdk.keeplive.KeepliveManager;

public class SceneAdParams {
    private final Builder values;

    private SceneAdParams(Builder values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean isDebug, useLocalAndroid, canShowNotification;
        private int netMode, appVersionCode;
        private Class<?> mainActivityClass;
        private String bQGameAppid, bQGameAppHost, channel, appVersion, activityChannel, appName, tongWanAppKey, userIdentify,
                wxAppId, gdtAppId, csjAppId, tuiaAppKey, prdid, ymNovelAppId, mobvistaAppId, mobvistaAppKey,
                mercuryMediaId, mercuryMediaKey, kuaiShouAppId, oneWayAppId, hongYiAppId, notificationContent;
        private SceneAdSdk.IGotoLoginHandler gotoLoginHandler;
        private IGetRequestHeaderHandler requestHeaderHandler;
        private KeepliveManager.OnNotificationEventListener onNotificationEventListener;

        public Builder isDebug(boolean value) { isDebug = value; return this; }
        public Builder mainActivityClass(Class<?> value) { mainActivityClass = value; return this; }
        public Builder netMode(int value) { netMode = value; return this; }
        public Builder bQGameAppid(String value) { bQGameAppid = value; return this; }
        public Builder bQGameAppHost(String value) { bQGameAppHost = value; return this; }
        public Builder channel(String value) { channel = value; return this; }
        public Builder appVersion(String value) { appVersion = value; return this; }
        public Builder appVersionCode(int value) { appVersionCode = value; return this; }
        public Builder activityChannel(String value) { activityChannel = value; return this; }
        public Builder appName(String value) { appName = value; return this; }
        public Builder tongWanAppKey(String value) { tongWanAppKey = value; return this; }
        public Builder useLocalAndroid(boolean value) { useLocalAndroid = value; return this; }
        public Builder userIdentify(String value) { userIdentify = value; return this; }
        public Builder wxAppId(String value) { wxAppId = value; return this; }
        public Builder gdtAppId(String value) { gdtAppId = value; return this; }
        public Builder csjAppId(String value) { csjAppId = value; return this; }
        public Builder tuiaAppKey(String value) { tuiaAppKey = value; return this; }
        public Builder prdid(String value) { prdid = value; return this; }
        public Builder ymNovelAppId(String value) { ymNovelAppId = value; return this; }
        public Builder mobvistaAppId(String value) { mobvistaAppId = value; return this; }
        public Builder mobvistaAppKey(String value) { mobvistaAppKey = value; return this; }
        public Builder mercuryMediaId(String value) { mercuryMediaId = value; return this; }
        public Builder mercuryMediaKey(String value) { mercuryMediaKey = value; return this; }
        public Builder kuaiShouAppId(String value) { kuaiShouAppId = value; return this; }
        public Builder oneWayAppId(String value) { oneWayAppId = value; return this; }
        public Builder hongYiAppId(String value) { hongYiAppId = value; return this; }
        public Builder gotoLoginHandler(SceneAdSdk.IGotoLoginHandler value) { gotoLoginHandler = value; return this; }
        public Builder requestHeaderHandler(IGetRequestHeaderHandler value) { requestHeaderHandler = value; return this; }
        public Builder canShowNotification(boolean value) { canShowNotification = value; return this; }
        public Builder notificationContent(String value) { notificationContent = value; return this; }
        public Builder onNotificationEventListener(KeepliveManager.OnNotificationEventListener value) { onNotificationEventListener = value; return this; }

        public SceneAdParams build() {
            return new SceneAdParams(this);
        }
    }
}

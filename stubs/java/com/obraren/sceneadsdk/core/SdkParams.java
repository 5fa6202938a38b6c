// Stand-in for the ad SDK (com.obraren.sceneadsdk): the init settings of AppVersion.
package com.obraren.sceneadsdk.core;

import android.widget.RemoteViews;

import com.obraren.sceneadsdk.keeplive.callback.KeepLiveCallback;

/**
 * build() takes a snapshot of the builder, which stays in use (the keep-alive notification's content view and switch are
 * set on it later).
 */
public class SdkParams {
    private final Builder values;

    private SdkParams(Builder values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return values.debug;
    }

    public int getNetMode() {
        return values.netMode;
    }

    public String getVersionName() {
        return values.versionName;
    }

    public int getVersionCode() {
        return values.versionCode;
    }

    public String getAppName() {
        return values.appName;
    }

    public String getRequestHeader() {
        return values.requestHeader;
    }

    public RequestHeaderProvider getRequestHeaderProvider() {
        return values.requestHeaderProvider;
    }

    public String getNotificationContent() {
        return values.notificationContent;
    }

    public RemoteViews getNotificationContentView() {
        return values.notificationContentView;
    }

    public boolean isShowNotification() {
        return values.showNotification;
    }

    public static class Builder implements Cloneable {
        private boolean debug, logEnabled, debugMode, showNotification;
        private int netMode, versionCode, loadCount;
        private Class<?> mainActivityClass;
        private String extraKeyA, extraKeyB, channel, versionName, savedChannel, appName, adsSecretE, requestHeader, wechatAppId,
                adsPlacementM, adsPlacementK, adsSecretF, customerServiceNumber, optionalKey, adsIdT, adsIdU, adsIdR, adsIdS,
                adsIdO, adsIdV, adsIdN, adsIdH, adsPositionId, adsTokenD, adsChannelId, adsAccessKeyI, notificationContent;
        private AppVersion.LoginCallback loginCallback;
        private RequestHeaderProvider requestHeaderProvider;
        private KeepLiveCallback keepLiveCallback;
        private RemoteViews notificationContentView;

        public Builder debug(boolean value) { debug = value; return this; }
        public Builder mainActivityClass(Class<?> value) { mainActivityClass = value; return this; }
        public Builder netMode(int value) { netMode = value; return this; }
        public Builder extraKeyA(String value) { extraKeyA = value; return this; }
        public Builder extraKeyB(String value) { extraKeyB = value; return this; }
        public Builder channel(String value) { channel = value; return this; }
        public Builder versionName(String value) { versionName = value; return this; }
        public Builder versionCode(int value) { versionCode = value; return this; }
        public Builder savedChannel(String value) { savedChannel = value; return this; }
        public Builder appName(String value) { appName = value; return this; }
        public Builder adsSecretE(String value) { adsSecretE = value; return this; }
        public Builder logEnabled(boolean value) { logEnabled = value; return this; }
        public Builder requestHeader(String value) { requestHeader = value; return this; }
        public Builder wechatAppId(String value) { wechatAppId = value; return this; }
        public Builder adsPlacementM(String value) { adsPlacementM = value; return this; }
        public Builder adsPlacementK(String value) { adsPlacementK = value; return this; }
        public Builder adsSecretF(String value) { adsSecretF = value; return this; }
        public Builder customerServiceNumber(String value) { customerServiceNumber = value; return this; }
        public Builder optionalKey(String value) { optionalKey = value; return this; }
        public Builder adsIdT(String value) { adsIdT = value; return this; }
        public Builder adsIdU(String value) { adsIdU = value; return this; }
        public Builder adsIdR(String value) { adsIdR = value; return this; }
        public Builder adsIdS(String value) { adsIdS = value; return this; }
        public Builder adsIdO(String value) { adsIdO = value; return this; }
        public Builder adsIdV(String value) { adsIdV = value; return this; }
        public Builder adsIdN(String value) { adsIdN = value; return this; }
        public Builder adsIdH(String value) { adsIdH = value; return this; }
        public Builder adsPositionId(String value) { adsPositionId = value; return this; }
        public Builder adsTokenD(String value) { adsTokenD = value; return this; }
        public Builder adsChannelId(String value) { adsChannelId = value; return this; }
        public Builder adsAccessKeyI(String value) { adsAccessKeyI = value; return this; }
        public Builder loadCount(int value) { loadCount = value; return this; }
        public Builder loginCallback(AppVersion.LoginCallback value) { loginCallback = value; return this; }
        public Builder requestHeaderProvider(RequestHeaderProvider value) { requestHeaderProvider = value; return this; }
        public Builder debugMode(boolean value) { debugMode = value; return this; }
        public Builder notificationContent(String value) { notificationContent = value; return this; }
        public Builder keepLiveCallback(KeepLiveCallback value) { keepLiveCallback = value; return this; }

        public void setNotificationContentView(RemoteViews view) {
            notificationContentView = view;
        }

        public void setShowNotification(boolean show) {
            showNotification = show;
        }

        public SdkParams build() {
            try {
                return new SdkParams((Builder) clone());
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

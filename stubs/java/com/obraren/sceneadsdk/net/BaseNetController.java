// Stand-in for the ad SDK (com.obraren.sceneadsdk): the base of a service's requests.
package com.obraren.sceneadsdk.net;

import android.content.Context;

/**
 * URL = server host + service name + path. The SDK has no server of its own here: its host is the app's host setting
 * (HostSetting.getMainHost(), found by name, since the SDK cannot see the app's classes when it is compiled).
 */
public abstract class BaseNetController {
    private static final String HOST_SETTING = "com.quavafen.luckyremove.business.config.HostSetting";

    private final Context context;

    public BaseNetController(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract String getFunName();

    public String getUrl(String path) {
        return host() + getFunName() + path;
    }

    public NetRequest.Builder requestBuilder() {
        return NetRequest.requestBuilder(context);
    }

    private static String host() {
        try {
            Object host = Class.forName(HOST_SETTING, true, BaseNetController.class.getClassLoader()).getMethod("getMainHost").invoke(null);
            return host == null ? "" : host.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no host setting " + HOST_SETTING, e);
        }
    }
}

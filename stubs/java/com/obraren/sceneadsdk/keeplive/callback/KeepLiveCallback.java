// Stand-in for the ad SDK (com.obraren.sceneadsdk): the app's answers to the keep-alive notification.
package com.obraren.sceneadsdk.keeplive.callback;

public interface KeepLiveCallback {
    void navigate(String deepLink);

    void showToast(String content, String flag);

    void onClick(String from, String target);
}

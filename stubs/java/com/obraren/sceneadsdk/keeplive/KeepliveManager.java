// Stand-in for the ad SDK (com.obraren.sceneadsdk): only its notification listener type is used (older SDK facade).
package com.obraren.sceneadsdk.keeplive;

public class KeepliveManager {

    public interface OnNotificationEventListener {
        void onShow(String adId, String describe);

        void onClick(String adId, String describe);

        void onJump(String targetUri);
    }
}

// Stand-in for the ad SDK's ActivityEventListener (com.obraren.sceneadsdk): told when an SDK page closes.
package com.obraren.sceneadsdk.util.activity;

public interface ActivityEventListener {
    void onClose();
}

// Stand-in for the ad SDK's ActivityEventManager (com.obraren.sceneadsdk): holds the page-event listener (none is registered in this app).
package com.obraren.sceneadsdk.util.activity;

public class ActivityEventManager {
    private static final ActivityEventManager INSTANCE = new ActivityEventManager();
    private ActivityEventListener listener;

    public static ActivityEventManager getInstance() {
        return INSTANCE;
    }

    public ActivityEventListener getListener() {
        return listener;
    }
}

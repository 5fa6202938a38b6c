// Stand-in for the ad SDK (com.obraren.sceneadsdk): a video ad listener, with the skip callback besides RewardAdListener's.
package com.obraren.sceneadsdk.core;

import com.obraren.sceneadsdk.ad.listener.RewardAdListener;

public class VideoAdListener extends RewardAdListener {

    public void onSkippedVideo() {
    }
}

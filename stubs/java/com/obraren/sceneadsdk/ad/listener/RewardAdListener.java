// Stand-in for the ad SDK (com.obraren.sceneadsdk): the ad event callbacks; a class with empty bodies, so listeners override what they need.
package com.obraren.sceneadsdk.ad.listener;

public class RewardAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdClicked() {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClosed() {
    }

    public void onVideoFinish() {
    }

    public void onStimulateSuccess() {
    }

    public void onRewardFinish() {
    }
}

// Stand-in for the ad SDK (com.obraren.sceneadsdk): a listener name that adds nothing to RewardAdListener.
package com.obraren.sceneadsdk.ad.listener;

public class SimpleAdListener extends RewardAdListener {
}

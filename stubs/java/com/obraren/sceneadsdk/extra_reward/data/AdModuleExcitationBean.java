// Stand-in for the ad SDK (com.obraren.sceneadsdk): the extra-reward data the SDK's web pages pass (no field is read).
package com.obraren.sceneadsdk.extra_reward.data;

public class AdModuleExcitationBean {
}

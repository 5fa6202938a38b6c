// Stand-in for the ad SDK (com.obraren.sceneadsdk): the older name of AdWorkerParams.
package com.obraren.sceneadsdk.core;

public class AdParams extends AdWorkerParams {
}

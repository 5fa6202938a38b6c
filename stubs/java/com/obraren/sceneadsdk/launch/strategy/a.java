// Stand-in for the ad SDK (com.obraren.sceneadsdk): a launch strategy (obfuscated name a).
package com.obraren.sceneadsdk.launch.strategy;

import android.content.Context;

/**
 * core.i hands each launch command to the app's strategies marked @SceneSdkDoLaunch2 in turn, until one returns true.
 */
public abstract class a {

    public abstract boolean a(Context context, String config);
}

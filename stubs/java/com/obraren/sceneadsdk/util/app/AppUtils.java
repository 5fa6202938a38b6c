// Stand-in for the ad SDK's AppUtils (com.obraren.sceneadsdk): an installed app's name.
package com.obraren.sceneadsdk.util.app;

import android.content.Context;

public class AppUtils {
    public static String getAppName(Context context, String packageName) {
        return AppIconLoader.getAppName(context, packageName);
    }
}

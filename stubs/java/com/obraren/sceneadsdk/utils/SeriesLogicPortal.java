// Stand-in for the ad SDK's SeriesLogicPortal (com.obraren.sceneadsdk): the hook after the new-user reward; the stand-in SDK has no follow-up series.
package com.obraren.sceneadsdk.utils;

import android.app.Activity;

public class SeriesLogicPortal {
    public static void onRewardReceived(Activity activity) {
    }
}

// Stand-in for the ad SDK's utils.DialogUtils (com.obraren.sceneadsdk): another name of the loading-dialog maker.
package com.obraren.sceneadsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
    public static AlertDialog createLoadingDialog(Activity activity) {
        return com.obraren.sceneadsdk.util.DialogUtils.createDialog(activity);
    }
}

// Stand-in for the ad SDK's LoadingDialogHelper (com.obraren.sceneadsdk): another name of the loading-dialog maker.
package com.obraren.sceneadsdk.util;

import android.app.AlertDialog;
import android.content.Context;

public class LoadingDialogHelper {
    public static AlertDialog create(Context context) {
        return DialogUtils.createDialog(context);
    }
}

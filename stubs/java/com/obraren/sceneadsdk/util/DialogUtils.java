// Stand-in for the ad SDK's util.DialogUtils (com.obraren.sceneadsdk): makes the SDK's loading dialog.
package com.obraren.sceneadsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.obraren.sceneadsdk.R;

public class DialogUtils {
    public static AlertDialog createDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.scenesdk_loading)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
    }
}

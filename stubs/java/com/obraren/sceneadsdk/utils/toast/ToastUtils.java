// Stand-in for the ad SDK's utils.toast.ToastUtils (com.obraren.sceneadsdk): another name of the toast helper.
package com.obraren.sceneadsdk.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Toast makeText(Context context, String text, int duration) {
        return com.obraren.sceneadsdk.util.toast.ToastUtils2.makeText(context, text, duration);
    }

    public static void show(Context context, String text) {
        com.obraren.sceneadsdk.util.toast.ToastUtils2.show(context, text);
    }
}

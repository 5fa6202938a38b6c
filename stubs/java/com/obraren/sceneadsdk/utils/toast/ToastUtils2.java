// Stand-in for the ad SDK's utils.toast.ToastUtils2 (com.obraren.sceneadsdk): another name of the toast helper.
package com.obraren.sceneadsdk.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {
    public static Toast makeText(Context context, String text, int duration) {
        return com.obraren.sceneadsdk.util.toast.ToastUtils2.makeText(context, text, duration);
    }
}

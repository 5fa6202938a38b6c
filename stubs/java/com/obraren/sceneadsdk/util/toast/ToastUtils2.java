// Stand-in for the ad SDK's util.toast.ToastUtils2 (com.obraren.sceneadsdk): short toasts.
package com.obraren.sceneadsdk.util.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

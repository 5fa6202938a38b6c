// Stand-in for the ad SDK's ViewUtils (com.obraren.sceneadsdk): null-safe view helpers.
package com.obraren.sceneadsdk.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void performClick(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    /** Stops the animations running in a view tree that is going away. */
    public static void cleanUp(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                cleanUp(group.getChildAt(i));
            }
        }
    }
}

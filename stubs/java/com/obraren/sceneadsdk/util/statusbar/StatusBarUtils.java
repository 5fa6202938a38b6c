// Stand-in for the ad SDK's util.statusbar.StatusBarUtils (com.obraren.sceneadsdk): a see-through status bar over the page, and views sized to it; applyStyle keeps the page below the bars.
package com.obraren.sceneadsdk.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.sceneadsdk.util.graphics.StatusBarUtil;

public class StatusBarUtils {
    public static void setTranslucent(Window window) {
        translucent(window, false);
    }

    public static void setTransparent(Window window) {
        translucent(window, false);
    }

    public static void setup(Window window) {
        translucent(window, false);
    }

    public static void setTranslucentStatusBar(Window window) {
        translucent(window, false);
    }

    public static void setTranslucentStatusBar(Activity activity, boolean darkText) {
        if (activity != null) {
            translucent(activity.getWindow(), darkText);
        }
    }

    /** The status bar in the theme's colour, the page below the bars: its caller has no view sized to the bar. */
    public static void applyStyle(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public static void applyStatusBarStyle(Activity activity) {
        setTranslucentStatusBar(activity, false);
    }

    public static void applyStatusBar(Activity activity) {
        setTranslucentStatusBar(activity, false);
    }

    /** Makes the view as tall as the status bar, so the page's content starts below it. */
    public static void setStatusBarPlaceholderHeight(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int height = StatusBarUtil.getStatusBarHeight(context.getResources());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void applyStatusBarHeight(Activity activity, View view) {
        setStatusBarPlaceholderHeight(activity, view);
    }

    public static void translucent(Window window, boolean darkText) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}

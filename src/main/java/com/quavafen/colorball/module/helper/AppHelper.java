package com.quavafen.colorball.module.helper;

import android.app.Activity;

import com.quavafen.weather.business.util.PermissionUtils;

/**
 * Start-up permissions of the main and game screens: weather's PermissionUtils under the names these screens call.
 */
public class AppHelper {

    public static void init(Activity activity) {
        // Call this when the screen starts. The results come back through the activity and then
        // through handlePermissionResult.
        PermissionUtils.requestStartupPermissions(activity);
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                              PermissionUtils.PermissionCallback callback) {
        // Callers pass their onRequestPermissionsResult arguments on unchanged, and the callback
        // gets the outcome.
        PermissionUtils.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, callback);
    }
}

package com.quavafen.colorball.module.helper;

import android.app.Activity;

import com.quavafen.weather.business.util.PermissionUtils2;

/**
 * Start-up permissions of the main and game screens: weather's PermissionUtils2 under the names these screens call.
 */
public class AppHelper {

    public static void init(Activity activity) {
        PermissionUtils2.requestStartupPermissions(activity);
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                              PermissionUtils2.PermissionCallback callback) {
        PermissionUtils2.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, callback);
    }
}

package com.quavafen.weather.business.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings (where permissions are granted).
 */
public class AppSettingsUtils {

    public static void openAppSettingsForResult(Activity activity, int requestCode) {
        // The package: uri selects this app's details page; the answer comes to onActivityResult
        // with requestCode once the user returns.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Asks for runtime permissions in a set chain and reports the results. If phone state is missing,
 * only it is requested, and onRequestPermissionsResult then asks for the two storage permissions
 * once phone state shows up in the results. If phone state is already granted, storage is
 * requested at once. Every request uses REQUEST_CODE, which the result handler checks, and
 * reportPermissionResult sends a permission name and state as a "get_per" event to b.a.
 */
package com.quavafen.luckyremove.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.statistics.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionHelper {
    public static final int REQUEST_CODE = 1;

    public interface PermissionCallback {
        void onPermissionResult(String permission, boolean accept);
    }

    public static void requestPhonePermissions(Activity activity) {
        if(isPermissionMissing(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE});
        } else {
            requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    public static void requestCalendarPermissions(Activity activity) {
        // Calendar access is requested only when write access is missing; if only read is missing,
        // nothing is asked.
        if(isPermissionMissing(activity.getApplicationContext(), Manifest.permission.WRITE_CALENDAR)) {
            requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR});
        }
    }

    private static boolean isPermissionMissing(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Drops permissions that are already granted and returns without a system dialog when none are
     * left; for example, when both storage permissions are held the list is empty. Any exception
     * is printed and swallowed.
     */
    private static void requestPermissions(Activity activity, String[] permissions) {
        try {
            List<String> requests = new ArrayList<>();
            for(int i = 0; i < permissions.length; ++i) {
                if(ActivityCompat.checkSelfPermission(activity, permissions[i])
                        != PackageManager.PERMISSION_GRANTED)
                    requests.add(permissions[i]);
            }

            if(requests.size() < 1) return;

            ActivityCompat.requestPermissions(activity,
                    requests.toArray(new String[requests.size()]), REQUEST_CODE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores results for other request codes. grantResults is read at the same index as
     * permissions, so the two arrays must have the same length.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionCallback listener) {
        if(requestCode == REQUEST_CODE) {
            for(int i = 0; i < permissions.length; ++i) {
                String permission = permissions[i];
                // A null listener skips reporting, but the storage follow-up below still runs.
                if(listener != null)
                    listener.onPermissionResult(permission, grantResults[i]
                            == PackageManager.PERMISSION_GRANTED);
                // Storage is requested after a phone-state result whether that result was granted
                // or denied.
                if(permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    PermissionHelper.requestPermissions(activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            }
        }
    }

    public static void reportPermissionResult(Context context, String permission, String result) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("per_name", permission);
            data.put("per_state", result);
            b.a(context).a("get_per", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

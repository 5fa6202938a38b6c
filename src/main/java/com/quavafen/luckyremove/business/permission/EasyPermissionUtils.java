/*
 * Requests Android runtime permissions in a chain: phone state comes first, and the storage pair
 * follows once phone state is granted or its result comes back through onRequestPermissionsResult.
 * Every request, calendar included, uses code 1. The hosting Activity must forward its permission
 * callback to onRequestPermissionsResult for the chain and the listener to work.
 * statisticsPermission separately reports a permission name and state to StatisticsManager.
 */
package com.quavafen.luckyremove.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EasyPermissionUtils {
    /**
     * 申请主权限
     */
    public final static int REQUEST_MAIN_PERMISSION_CODE = 1;


    /**
     * If READ_PHONE_STATE is missing, only it is requested and storage waits for the result
     * callback; otherwise storage is requested right away.
     */
    public static void requestMainPermission(Activity activity) {
        boolean missing = checkNoPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        if (missing) {
            //判断是否需要动态权限
            requestPermissionsList(activity, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
            });
        } else {
            EasyPermissionUtils.requestPermissionsList(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            });
        }
    }

    public static void requestCalendarPermission(Activity activity) {
        // The request is made only when WRITE_CALENDAR is missing; READ_CALENDAR rides along and
        // is dropped by requestPermissionsList if it is already granted.
        boolean missing = EasyPermissionUtils.checkNoPermission(activity.getApplicationContext(), Manifest.permission.WRITE_CALENDAR);

        if (missing) {
            //判断是否需要动态权限
            EasyPermissionUtils.requestPermissionsList(activity, new String[]{
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR,
            });
        }
    }

    /**
     * 判断是否没有权限
     *
     * @param context
     * @param permission
     * @return
     */
    private static boolean checkNoPermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);  //有权限时返回0； 无权限时为 -1
        // Any result other than PERMISSION_GRANTED counts as missing.
        if (result != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Asks in a single system request for just the permissions in the list that are not yet
     * granted, e.g. the storage pair with read already granted requests only
     * WRITE_EXTERNAL_STORAGE.
     */
    private static void requestPermissionsList(Activity activity, String[] permissionsList) {
        try {
            List<String> requests = new ArrayList<>();
            for (int i = 0; i < permissionsList.length; i++) {
                boolean granted = ActivityCompat.checkSelfPermission(activity, permissionsList[i]) == PackageManager.PERMISSION_GRANTED;  //有权限时返回0； 无权限时为 -1
                if (!granted) {  //子权限 没有权限时 运行申请
                    requests.add(permissionsList[i]);
                }
            }
            // When everything is granted, no request is made, so no result callback arrives and
            // nothing is chained.
            if (requests.size() < 1) {
                return;
            }
            String[] requestArray = requests.toArray(new String[requests.size()]);
            ActivityCompat.requestPermissions(activity, requestArray, REQUEST_MAIN_PERMISSION_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Results under other request codes are ignored.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, IPermissionResultListener listener) {
        if (requestCode == REQUEST_MAIN_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (null != listener)
                    listener.onResult(permission, (grantResults[i] == PackageManager.PERMISSION_GRANTED));
                // Storage is requested whenever phone state appears in the results, whether it was
                // granted or denied.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissionUtils.requestPermissionsList(activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    });
                }
            }
        }


    }


    public static void statisticsPermission(Context context, String perName, String perState) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("per_name", perName);
            params.put("per_state", perState);
            // Reported as event "get_per"; any failure is printed and swallowed.
            StatisticsManager.getIns(context).doStatistics("get_per", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Receives each permission's outcome from onRequestPermissionsResult.
     */
    public interface IPermissionResultListener {
        void onResult(String permission, boolean isGranted);
    }
}

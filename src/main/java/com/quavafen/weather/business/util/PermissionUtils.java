/*
 * Asks the user for runtime permissions and records analytics about the requests, using one
 * request code for all of them. At startup, phone state is requested alone if it is missing. When
 * its result is forwarded into onRequestPermissionsResult by the hosting activity, the location
 * and storage set is requested next, whether or not phone state was granted. Every request goes
 * through requestPermissions, which drops permissions already held and skips the prompt when none
 * remain.
 */
package com.quavafen.weather.business.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限申请
 */
public class PermissionUtils{

    /**
     * Shared by every request here, so results from the startup, calendar and location prompts all
     * reach onRequestPermissionsResult and its callback.
     */
    public static final int REQUEST_CODE = 1;
    private static String[] PERMISSIONS = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public interface PermissionCallback{
        void onResult(String permission, boolean granted);
    }

    /**
     * 未授予电话信息权限时先请求它，否则请求定位与读写权限
     */
    public static void requestStartupPermissions(Activity activity){

        if(isPermissionDenied(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)){
            requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE});
            reportPermissionResult(activity,"电话信息","请求");
        }else {
            requestPermissions(activity, PERMISSIONS);
            // Reported even when every entry in PERMISSIONS is already held and requestPermissions
            // shows no prompt.
            reportPermissionResult(activity,"读写权限","请求");
        }
    }

    public static void requestCalendarPermissions(Activity activity){
        // Only write access is checked; if it is denied both calendar permissions are passed on,
        // and requestPermissions drops read access if it is already held.
        if(isPermissionDenied(activity.getApplicationContext(), Manifest.permission.WRITE_CALENDAR)){
            requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR});
        }
    }

    public static void requestLocationPermissions(Activity activity){
        // Prompts only when both are denied; holding coarse location alone suppresses the request
        // for fine location.
        if(isPermissionDenied(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
            isPermissionDenied(activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ){

            requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    /**
     * 检查权限是否未授予
     * @param context    上下文
     * @param permission    权限名称
     * @return 权限是否被拒绝
     */
    public static boolean isPermissionDenied(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     * @param requestPermissions  请求的权限
     */
    public static void requestPermissions(Activity activity, String[] requestPermissions) {
        try {
            List<String> permissionList = new ArrayList<String>();
            for (int i = 0; i < requestPermissions.length; i++) {
                // Example: with both location permissions granted and both storage permissions
                // denied, the four-entry PERMISSIONS array shrinks to the two storage entries.
                if (ActivityCompat.checkSelfPermission(activity, requestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(requestPermissions[i]);
                }
            }
            // With nothing missing no dialog appears, so this call produces no
            // onRequestPermissionsResult.
            if(permissionList.size() < 1){
                // 无可申请的权限
                return;
            }
            String[] permissions = new String[permissionList.size()];
            ActivityCompat.requestPermissions(activity, permissionList.toArray(permissions), REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback){
        if (requestCode == REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if(callback != null) {
                    callback.onResult(permission, grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                // A phone-state result, granted or not, starts the second stage; results for other
                // permissions trigger nothing further.
                if(permission.equals(Manifest.permission.READ_PHONE_STATE)){
                    requestPermissions(activity, PERMISSIONS);
                }
            }
        }
    }

    /**
     * 上报用户权限授权情况
     * @param context    上下文
     * @param permissionName    权限名称
     * @param permissionState    权限状态
     */
    public static void reportPermissionResult(Context context, String permissionName , String permissionState) {
        // Sends a get_per event with per_name and per_state; tracker errors are printed and
        // ignored, so reporting never interrupts a permission flow.
        try {
            HashMap<String, String> props = new HashMap<>();
            props.put("per_name",permissionName);
            props.put("per_state",permissionState);
            StatisticsTracker.getInstance(context).track("get_per",props);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

package com.quavafen.luckyremove.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quavafen.luckyremove.business.utils.PreferencesManager;

public class CommonUtils {

    /** Key of the device id typed on the test settings page; empty means none. */
    public static final String KEY_TEST_DEVICE_ID = "test_device_id";

    private static String imei;

    /**
     * Codes as in DeviceUtils.getDeviceType.
     */
    public static int getRomType() {
        return DeviceUtils.getDeviceType();
    }

    /**
     * The device id sent to the server: the test override when one is saved, else the default.
     */
    public static String getDeviceId(Context context) {
        // A saved empty string counts as no override.
        String override = PreferencesManager.getCachePrivatePreference(context).getString(KEY_TEST_DEVICE_ID, "");
        return TextUtils.isEmpty(override) ? getDefaultDeviceId(context) : override;
    }

    public static String getDefaultDeviceId(Context context) {
        // ANDROID_ID may be null; the device id is then "".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The IMEI, or "" when the phone-state permission is missing or the system withholds it.
     * A value once read is kept until {@link #forgetImei()}.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The cache is tested with isEmpty, so a null or empty result is read again on the next
        // call. The cache is not synchronized.
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without the phone-state permission, getImei throws a SecurityException; the
                // catch turns it into "".
                imei = tm == null ? null : tm.getImei();
            } catch (Exception e) {
                imei = null;
            }
        }
        return imei == null ? "" : imei;
    }

    /**
     * Forgets the cached IMEI, e.g. after a permission result, so the next read asks again.
     */
    public static void forgetImei() {
        imei = null;
    }

    /**
     * Gives the placeholder view the height of the status bar.
     */
    public static void adaptStatusBar(Activity activity, View statusBarView) {
        // An id of 0 means the system has no such dimension; the placeholder then gets height 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, or this throws a NullPointerException.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBarView.setLayoutParams(params);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // true only when a network is active and connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Static helpers for the upgrade flow: installing a downloaded APK through the system installer,
 * storing and reading its path in private SharedPreferences, reading the app's icon and label, and
 * building the upgrade dialog's statistics payload. onApkDownloaded and getDownloadedApk use the
 * same prefs file and key, so a path saved by one is what the other returns.
 */
package com.obbevan.upgradeapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obbevan.upgradeapp.JsonPayload;
import com.obbevan.upgradeapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class AppUtils {

    private static final String PREFS_NAME = "upgradeApp";

    /**
     * 打开系统安装界面安装apk
     */
    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        // The authority has to match a FileProvider declared for this package with the same
        // suffix; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".upgradeFileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 记下下载完成的apk, 供下载完成弹窗再次安装
     */
    public static void onApkDownloaded(String apkPath, Context context) {
        // apply updates the in-memory prefs at once and writes to disk in the background, so a
        // read right after this already sees the path.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(NotificationHelper.FILE_PATH_KEY, apkPath).apply();
    }

    public static String getDownloadedApk(Context context) {
        // Returns null when no path has been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(NotificationHelper.FILE_PATH_KEY, null);
    }

    public static int getAppIconRes(Context context) {
        int icon = context.getApplicationInfo().icon;
        // An icon id of 0 means the app declares no icon, so the bundled loading_icon is used in
        // its place.
        return icon != 0 ? icon : R.mipmap.loading_icon;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 升级弹窗的统计事件
     */
    public static JsonPayload buildUpgradeEvent(String dialogName, String action, int versionCode) {
        JsonPayload payload = new JsonPayload();
        payload.setEventName("upgrade_app_dialog");
        JSONObject properties = new JSONObject();
        try {
            properties.put("dialog_name", dialogName);
            properties.put("ck_module", action);
            properties.put("version_code", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payload.setProperties(properties);
        return payload;
    }
}

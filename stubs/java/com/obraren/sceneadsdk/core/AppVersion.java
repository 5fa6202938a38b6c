// Stand-in for the ad SDK (com.obraren.sceneadsdk): the SDK's static facade.
package com.obraren.sceneadsdk.core;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * It keeps the init params and the app's state (token, activity channel), answers from them and from the app's request
 * header, and hands page launches to core.i.
 */
public final class AppVersion {
    private static final String TAG = "AppVersion";

    private static SdkParams params;
    private static boolean debug;
    private static String token;
    private static String activityChannel;
    private static boolean refreshPending;

    private AppVersion() {
    }

    public interface LoginCallback {
        void onNeedLogin();
    }

    public static void init(Application application, SdkParams sdkParams) {
        params = sdkParams;
        debug = sdkParams.isDebug();
    }

    public static void setParams(SdkParams sdkParams) {
        params = sdkParams;
    }

    /** The current params (null before init), read by the keep-alive notification. */
    public static SdkParams getParams() {
        return params;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setToken(String userToken) {
        token = userToken;
    }

    public static void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    public static void setActivityChannel(String channel) {
        activityChannel = channel;
    }

    public static int getVersionCode() {
        return params == null ? 0 : params.getVersionCode();
    }

    public static String getVersionName() {
        return params == null ? null : params.getVersionName();
    }

    /** The product id: "prdid" of the app's request header. */
    public static String getProductId() {
        return getPhead().optString("prdid");
    }

    public static String getPrdId() {
        return getProductId();
    }

    public static String getPrdid() {
        return getProductId();
    }

    public static String getAppCode() {
        return getProductId();
    }

    public static boolean isTestServer() {
        return params != null && params.getNetMode() == 0;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's common request header: from its provider at each call, else the header string given at init. */
    public static JSONObject getPhead() {
        SdkParams current = params;
        if (current != null && current.getRequestHeaderProvider() != null) {
            JSONObject header = current.getRequestHeaderProvider().getRequestHeader();
            if (header != null) {
                return header;
            }
        }
        try {
            return current != null && current.getRequestHeader() != null ? new JSONObject(current.getRequestHeader()) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject getPheadJson() {
        return getPhead();
    }

    public static String getRequestHeader(Context context) {
        return getPhead().toString();
    }

    /** Signs a request body: the hex SHA-256 of its text. */
    public static String sign(String data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String signRequestBody(String data) {
        return sign(data);
    }

    public static void launch(Context context, String json) {
        i.a(context, json);
    }

    public static void launchPage(Context context, String json) {
        i.a(context, json);
    }

    /** A tab's style is a launch command. */
    public static void jumpToStyle(Context context, String style) {
        i.a(context, style);
    }

    public static void trackPageAction(String page, String action) {
        Log.i(TAG, "page action " + page + " " + action);
    }
}

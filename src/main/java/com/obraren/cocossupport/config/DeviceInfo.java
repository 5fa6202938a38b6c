/*
 * Builds the JSON object of device, app and platform fields sent with SDK requests, and holds the
 * JavaScript snippet strings the SDK loads into the game's web engine. buildDeviceInfo reads
 * values from android.os.Build and from AppVersion and DeviceUtils.
 */
package com.obraren.cocossupport.config;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.util.device.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息
 */
public class DeviceInfo {
    @NonNull
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        // Every put shares one try, so if any put throws, the stack trace is printed and the
        // caller gets the object with only the keys put before the failure.
        try {
            deviceInfo.put("pversion", 77);
            deviceInfo.put("phoneid", DeviceUtils.getPhoneId(context));
            deviceInfo.put("phone", Build.MODEL);
            deviceInfo.put("imei", DeviceUtils.getImei(context));
            deviceInfo.put("cversion", AppVersion.getVersionCode());
            deviceInfo.put("cversionname", AppVersion.getVersionName());
            deviceInfo.put("channel", 91000);
            deviceInfo.put("prdid", AppVersion.getProductId());
            deviceInfo.put("platform", "android");
            deviceInfo.put("access_token", "YOUR_ACCESS_TOKEN");
            deviceInfo.put("net", "net");
            deviceInfo.put("vendor", Build.DEVICE);
            deviceInfo.put("sys", Build.VERSION.RELEASE);
            deviceInfo.put("vendor", Build.MANUFACTURER);
            deviceInfo.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Never null; on failure it is a partial or empty object rather than an exception.
        return deviceInfo;
    }

    /**
     * 所有的js回调引擎内置函数
     */
    public interface JsCallbacks {

        /**
         * These two and the two below are complete calls ending in "()", unlike the two listener
         * constants, which end without an argument list.
         */
        String JS_REFRESH = "javascript:refresh()";
        String JS_ON_BACK_PRESSED = "javascript:onBackPressed()";
        /**
         * 游戏resume
         */
        String JS_ON_GAME_RESUME = "javascript:onGameResume()";
        /**
         * 游戏pause
         */
        String JS_ON_GAME_PAUSE = "javascript:onGamePause()";

        /**
         * SDK广告监听回调
         */
        String JS_SDK_AD_LISTENER = "javascript:sdkAdListener";

        /**
         * 广告视图监听回调
         */
        String JS_AD_VIEW_LISTENER = "javascript:adViewListener";

    }
}

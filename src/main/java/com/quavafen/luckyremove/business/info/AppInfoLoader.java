/*
 * Only the application context goes into the background task, so a passed Activity is not held by
 * it. The callback runs on the main thread even when reading the info fails.
 */
package com.quavafen.luckyremove.business.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.business.channel.ChannelUtils;

import org.json.JSONObject;

/**
 * Loads the app's own info (version, channel, device id) off the main thread and hands it to the
 * callback on the main thread.
 */
public class AppInfoLoader {

    public interface Callback {
        void onLoaded(JSONObject data);
    }

    public static void load(Context context, Callback callback) {
        Context appContext = context.getApplicationContext();
        BackgroundExecutor.execute(() -> {
            JSONObject data = new JSONObject();
            try {
                PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                // If this fails part way, the keys put so far stay. The callback then gets a
                // partial object, which may be empty.
                data.put("versionName", info.versionName)
                        .put("versionCode", info.versionCode)
                        .put("channel", ChannelUtils.getChannel(appContext))
                        .put("deviceId", CommonUtils.getDeviceId(appContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
            BackgroundExecutor.runOnMainThread(() -> callback.onLoaded(data));
        });
    }
}

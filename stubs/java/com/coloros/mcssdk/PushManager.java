// Stand-in for the OPPO push SDK's com.coloros.mcssdk.PushManager: push works where the ColorOS push service app is installed; registration answers a register id made from the app and device.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.coloros.mcssdk.callback.PushAdapter;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final String MCS_PACKAGE = "com.coloros.mcs";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MCS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void register(Context context, String appKey, String appSecret, final PushAdapter callback) {
        final boolean supported = isSupportPush(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The register id is computed locally from the app key, package and Android ID, and
        // appSecret is unused; the real SDK receives it from the push service.
        final String registerId = UUID.nameUUIDFromBytes((appKey + ":" + context.getPackageName() + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (supported) {
                callback.onRegister(0, registerId);
            } else {
                callback.onRegister(-1, MCS_PACKAGE + " not installed");
            }
        });
    }
}

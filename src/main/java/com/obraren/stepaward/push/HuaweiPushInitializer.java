package com.obraren.stepaward.push;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;

/**
 * Huawei push: asks HMS for the push token (off the main thread, as HMS requires) and hands it on.
 */
public class HuaweiPushInitializer {

    /** The product has no Huawei app id of its own. */
    private static final String APP_ID = "";
    private static final String SCOPE = "HCM";
    private static Context sContext;

    public static void initHuaweiPush(Context context) {
        // Only the application context is kept, so the static field holds no activity.
        Context appContext = context.getApplicationContext();
        sContext = appContext;
        BackgroundExecutor.execute(() -> {
            try {
                // Any failure here is only logged, and no id is saved or uploaded.
                String token = HmsInstanceId.getInstance(appContext).getToken(APP_ID, SCOPE);
                PushManager.getInstance(appContext).saveClientID("push_key_token_huawei", "push_key_type_huawei", 2, token);
            } catch (Exception e) {
                Log.e("pushLog", "huawei token failed", e);
            }
        });
    }

    /**
     * Does nothing unless initHuaweiPush ran, because deleting the token needs the context kept
     * there.
     */
    public static void onDestroy() {
        if (sContext != null) {
            HmsInstanceId.getInstance(sContext).deleteToken(APP_ID, SCOPE);
            sContext = null;
        }
    }
}

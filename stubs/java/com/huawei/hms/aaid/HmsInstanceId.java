// Stand-in for Huawei HMS Core's com.huawei.hms.aaid.HmsInstanceId: the push token, made from the app and device, until deleted.
package com.huawei.hms.aaid;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((appId + ":" + scope + ":" + context.getPackageName() + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /**
     * Empty here, so getToken keeps returning the same token; HMS deletes it.
     */
    public void deleteToken(String appId, String scope) {
    }
}

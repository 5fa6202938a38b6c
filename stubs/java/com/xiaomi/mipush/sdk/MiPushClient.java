// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushClient: registration makes a reg id from the app and device and broadcasts it to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /**
     * appToken goes unused here; the real SDK registers with it.
     */
    public static void registerPush(Context context, String appID, String appToken) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId = UUID.nameUUIDFromBytes((appID + ":" + context.getPackageName() + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Logger.log("register app " + appID + " regId " + regId);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra("command", COMMAND_REGISTER)
                .putExtra("resultCode", 0L)
                .putExtra("args", regId);
        context.sendBroadcast(intent);
    }
}

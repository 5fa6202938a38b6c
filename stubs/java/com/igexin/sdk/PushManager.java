// Stand-in for the GeTui push SDK's com.igexin.sdk.PushManager: registration gives a client id made from the app and device and hands it to the app's GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private String clientId;
    private Class<? extends GTIntentService> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        this.context = context.getApplicationContext();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        clientId = UUID.nameUUIDFromBytes(("getui:" + context.getPackageName() + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Log.d("GTPush", "initialize " + userServiceClass.getName() + " cid=" + clientId);
        deliverClientId();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        this.context = context.getApplicationContext();
        intentServiceClass = intentService;
        deliverClientId();
    }

    private void deliverClientId() {
        final Class<? extends GTIntentService> target = intentServiceClass;
        final String cid = clientId;
        final Context ctx = context;
        if (target == null || cid == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The service is only constructed, never started, so it has no Context of its own;
                // the real SDK delivers the id to the running service.
                target.getDeclaredConstructor().newInstance().onReceiveClientId(ctx, cid);
            } catch (ReflectiveOperationException e) {
                Log.e("GTPush", "cannot start " + target.getName(), e);
            }
        });
    }
}

/*
 * Implements IPushService, registered under a router path, by starting several vendor push SDKs
 * and re-reporting saved push IDs. init stores the application context, which initGeTuiSDK and
 * updatePushID read, so it must run before them; the other init methods use the context passed to
 * them. initHuaWeiPush and initXMPush do nothing unless DeviceUtils.getDeviceType returns their
 * expected value, while initOppoPush and initMeizuPush register on any device. IDs reach the
 * server through com.obraren.stepaward.push.PushManager.updateClientID, either from the
 * registration callback in initOppoPush or from the shared preferences values read in
 * updatePushID.
 */
package com.obraren.stepaward.push.provider;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.coloros.mcssdk.callback.PushAdapter;
import com.igexin.sdk.PushManager;
import com.quavafen.luckyremove.base.utils.DeviceUtils;
import com.quavafen.luckyremove.business.consts.IGlobalConsts;
import com.quavafen.luckyremove.business.push.IPushService;
import com.quavafen.luckyremove.business.utils.PreferencesManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.obraren.stepaward.push.HuaweiPushInitializer;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.obraren.stepaward.push.service.GTPushService;

/**
 * Callers look this implementation up through the router by this path string rather than by class.
 */
@Route(path = "/push/provider/PushProviderService")
public class PushProviderService implements IPushService {
    private Context mContext;

    @Override
    public void init(Context context) {
        // Keeping the application context avoids holding an activity for the service's lifetime;
        // mContext stays null until this runs.
        mContext = context.getApplicationContext();
    }

    @Override
    public void initGeTuiSDK() {
        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        com.igexin.sdk.PushManager.getInstance().initialize(mContext, GTPushService.class);
        // Both calls use mContext, so they fail if init has not been called; the SDK is
        // initialized before the intent service is registered with it.
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(mContext, GTPushReceiverIntentService.class);


    }

    @Override
    public void initHuaWeiPush(Context context) {
        // Only device type 2 proceeds; any other value returns without initializing.
        if (DeviceUtils.getDeviceType() != 2) {
            return;
        }
        HuaweiPushInitializer.initHuaweiPush(context);
    }

    @Override
    public void initXMPush(Context context) {
        // Only device type 3 registers; both branches log at error level under "pushLog".
        if (DeviceUtils.getDeviceType() != 3) {
            Log.e("pushLog","init xiaomi push not");
            return;
        }
        Log.e("pushLog","init xiaomi push");

        MiPushClient.registerPush(context, IGlobalConsts.XIAOMI_APP_ID, IGlobalConsts.XIAOMI_APP_KEY);

        // Routes the SDK's log output to Log.d under a fixed tag; tag changes requested by the SDK
        // are ignored.
        Logger.setLogger(context, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("小米推送", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("小米推送", content);
            }
        });
    }

    @Override
    public void initOppoPush(final Context applicationContext) {
        try {
            Log.e("pushLog","initOppoPush");
            // Notification channels exist only from API 26, so older devices skip this; the
            // package name serves as both channel ID and visible name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(applicationContext.getPackageName(), applicationContext.getPackageName(), NotificationManager
                        .IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            // Registration is asynchronous; its result arrives later in onRegister rather than
            // being returned here.
            com.coloros.mcssdk.PushManager.getInstance().register(applicationContext, IGlobalConsts.OPPO_APP_KEY,IGlobalConsts.OPPO_APP_SECRET, new PushAdapter() {
                @Override
                public void onRegister(int responseCode, String registerId) {
                    // Response code 0 means success, and the ID is forwarded with type 4; on any
                    // other code the second argument is logged as the message.
                    if (responseCode == 0) {
                        Log.e("pushLog","oppo注册成功 registerId:" + registerId);
                        com.obraren.stepaward.push.PushManager.getInstance(applicationContext).updateClientID(4, registerId);
                    } else {
                        Log.e("pushLog","oppo注册失败 code=" + responseCode + ",msg=" + registerId);
                    }
                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {
                    Log.e("pushLog","i=:" + responseCode + "," + status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initMeizuPush(Context context) {
        // No device-type check here, unlike the methods above.
        com.meizu.cloud.pushsdk.PushManager.register(context, IGlobalConsts.MEIZU_APP_ID, IGlobalConsts.MEIZU_APP_KEY);
    }

    @Override
    public void addDefaultMessageToDB() {

    }

    @Override
    public void updatePushID() {
        // Each of the three blocks reports a stored ID only when its type was saved and its ID is
        // non-empty; e.g. a saved ID with no saved type reads the default -1 and is skipped.
        String clientID_getui = PreferencesManager.getDefaultSharedPreference(mContext).getString("push_key_clientid_getui", null);
        int type_getui = PreferencesManager.getDefaultSharedPreference(mContext).getInt("push_key_type_getui", -1);
        if (type_getui != -1 && !TextUtils.isEmpty(clientID_getui)) {
            com.obraren.stepaward.push.PushManager.getInstance(mContext).updateClientID(type_getui, clientID_getui);
        }

        //华为推送
        String clientID_huawei = PreferencesManager.getDefaultSharedPreference(mContext).getString("push_key_token_huawei", null);
        int type_huawei = PreferencesManager.getDefaultSharedPreference(mContext).getInt("push_key_type_huawei", -1);
        if (type_huawei != -1 && !TextUtils.isEmpty(clientID_huawei)) {
            com.obraren.stepaward.push.PushManager.getInstance(mContext).updateClientID(type_huawei, clientID_huawei);
        }

        //小米推送
        String clientID_xiaomi = PreferencesManager.getDefaultSharedPreference(mContext).getString("push_key_registerid_xiaomi", null);
        int type_xiaomi = PreferencesManager.getDefaultSharedPreference(mContext).getInt("push_key_type_xiaomi", -1);
        if (type_xiaomi != -1 && !TextUtils.isEmpty(clientID_xiaomi)) {
            com.obraren.stepaward.push.PushManager.getInstance(mContext).updateClientID(type_xiaomi, clientID_xiaomi);
        }


    }

    @Override
    public void clear() {
        // Only the initializer behind initHuaWeiPush is torn down; the other SDKs are left
        // registered.
        HuaweiPushInitializer.onDestroy();
    }
}

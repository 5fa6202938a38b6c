// Stand-in for the ad SDK (com.obraren.sceneadsdk): the keep-alive notification.
package com.obraren.sceneadsdk.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.core.SdkParams;

/**
 * Posted from AppVersion's current params (content view, text, on/off), or removed when they switch it off.
 */
public final class KeepLiveHelper {
    private static final int NOTIFICATION_ID = 0x5cead;
    private static final String CHANNEL_ID = "sceneadsdk_keeplive";

    private KeepLiveHelper() {
    }

    public static void refresh(Application application) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        SdkParams params = AppVersion.getParams();
        if (params == null || !params.isShowNotification()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, String.valueOf(params.getAppName()),
                NotificationManager.IMPORTANCE_LOW));
        int icon = application.getApplicationInfo().icon;
        Notification.Builder builder = new Notification.Builder(application, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(params.getAppName())
                .setContentText(params.getNotificationContent())
                .setOngoing(true);
        if (params.getNotificationContentView() != null) {
            builder.setCustomContentView(params.getNotificationContentView());
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

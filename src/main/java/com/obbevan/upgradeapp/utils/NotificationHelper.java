/*
 * Builds Android notifications for the upgrade flow in two forms. showNotification posts a
 * one-off, high-importance alert on its own channel that opens either the given PendingIntent or
 * the app's launch activity when tapped. buildNotification returns a silent notification on the
 * upgradeApp channel without posting it, optionally with a custom RemoteViews layout and a tap
 * that broadcasts to NotificationClickReceiver. On Android O and later each method creates its
 * channel on first use and reuses the existing one afterwards.
 */
package com.obbevan.upgradeapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.obbevan.upgradeapp.R;
import com.obbevan.upgradeapp.receiver.NotificationClickReceiver;

public class NotificationHelper {
    /**
     * Request code for the broadcast PendingIntent in buildNotification; with FLAG_UPDATE_CURRENT,
     * notifications built with this code share one PendingIntent whose extras are replaced.
     */
    public static final int NOTIFY_REQUEST_CODE = 1101;
    public static final String FILE_PATH_KEY = "filePathKey";

    public static void showNotification(Context context, String title,
                                        String content,
                                        PendingIntent pendingIntent) {
        NotificationManager mgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr == null) {
            return;
        }
        String id = "ddd";
        String name = "ddddd";

        NotificationCompat.Builder builder = null;

        // Channels exist only from Android O; older versions use the builder without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = mgr.getNotificationChannel(id);
            // A channel is created only when none with this id exists; an existing channel is
            // reused as found and not rebuilt here.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel
                        (id, name, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setDescription("");
                notificationChannel.enableVibration(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationChannel.setAllowBubbles(true);
                }
                mgr.createNotificationChannel(notificationChannel);
            }
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            builder = new NotificationCompat.Builder(context, id);
        } else {
            builder = new NotificationCompat.Builder(context);
        }


        int smallIcon = R.mipmap.loading_icon;

        builder.setContentTitle(title)
                .setSmallIcon(smallIcon)
                .setContentText(content)
                .setAutoCancel(true)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?
                    Notification.PRIORITY_HIGH : NotificationManager.IMPORTANCE_HIGH);
        }
        builder.setFullScreenIntent(null, true);
        int requestCode = 1100;
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        } else {

            // Without a caller-supplied intent, a tap launches the app's launcher activity;
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from outside an activity.
            // If the package has no launch intent, the notification has no tap action.
            Intent clickIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (clickIntent != null) {
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fixed request code 1100 with FLAG_UPDATE_CURRENT means every call reuses and
                // updates one PendingIntent rather than creating a new one.
                PendingIntent clickPendingIntent = PendingIntent.getActivity(
                        context,
                        requestCode,
                        clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(clickPendingIntent);
            }
        }

        // The id is the current time in seconds, so calls in different seconds each add a
        // notification, while two calls within the same second replace each other.
        mgr.notify((int) (System.currentTimeMillis() / 1000), builder.build());
    }

    public static Notification buildDefaultNotification(Context context) {
        return buildNotification(context, null, false);
    }

    public static Notification buildNotification(Context context, RemoteViews customContentView, boolean canClickableWhenPaused) {
        // Returns null when the notification service is unavailable, so callers must handle a null
        // result.
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr == null) {
            return null;
        }
        String id = "upgradeApp";
        String name = "更新app";

        NotificationCompat.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = mgr.getNotificationChannel(id);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel
                        (id, name, NotificationManager.IMPORTANCE_HIGH);
                // The channel is created with no lights, vibration or sound, so notifications on
                // it stay quiet.
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(null);
                // 禁止设置铃声
                notificationChannel.setSound(null, null);
                mgr.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context, id);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Uses the host app's icon here, unlike showNotification, which uses the library's loading
        // icon.
        int smallIcon = AppUtils.getAppIconRes(context);

        // setVibrate(null) and setSound(null) keep the notification quiet on versions before O,
        // where the channel settings do not apply.
        builder.setContentTitle("通知")
                .setSmallIcon(smallIcon)
                .setContentText("通知")
                .setAutoCancel(true)
                .setTicker("通知")
                .setDefaults(8)
                .setVibrate(null) // 禁止震动
                .setSound(null);

        // When enabled, a tap sends a broadcast to NotificationClickReceiver instead of opening an
        // activity; otherwise the notification has no tap action.
        if (canClickableWhenPaused) {
            Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(
                    context, NOTIFY_REQUEST_CODE, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(clickPendingIntent);
        }

        // A custom view replaces the standard title and text set above.
        if (customContentView != null) {
            builder.setContent(customContentView);
        }

        return builder.build();
    }
}

/*
 * Holds one RemoteViews layout for the ongoing weather notification and switches it on or off.
 * Callers ask for an update, which runs on BackgroundExecutor. The update stores the on/off state
 * in a static flag, attaches or detaches the layout on the shared SdkParams builder, pushes the
 * built params to AppVersion and refreshes KeepLiveHelper. refreshNotification replays the stored
 * state.
 */
package com.quavafen.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.weather.model.WeatherIndexHolder;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.core.SdkParams;
import com.obraren.sceneadsdk.keeplive.KeepLiveHelper;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteViewHandler {

    private static RemoteViewHandler instance;

    private Context context;

    private RemoteViews remoteViews;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static boolean notificationShown;

    /**
     * The context is used only for its package name; the instance registers with EventBus so it
     * receives WeatherIndexHolder events, sticky ones included.
     */
    private RemoteViewHandler(Context context) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.remoteview_weather_notification);
        EventBus.getDefault().register(this);
    }

    /**
     * Lazily creates a single instance with double-checked locking; later calls ignore their
     * context argument.
     */
    public static RemoteViewHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteViewHandler.class) {
                if (instance == null) {
                    instance = new RemoteViewHandler(context);
                }
            }
        }

        return instance;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    @Subscribe(sticky = true)
    public void onWeatherDataChanged(WeatherIndexHolder weatherIndexHolder) {
    }

    public void refreshNotification() {
        updateNotificationAsync(notificationShown);
    }

    public void updateNotificationAsync(final boolean show) {
        BackgroundExecutor.execute(() -> updateNotification(show));
    }

    private void updateNotification(final boolean isShow) {

        SdkParams.Builder notificationBuilder = WeatherAppHolder.getInstance().getSdkParamsBuilder();

        // Kept in a static field so that refreshNotification can apply the same choice again.
        notificationShown = isShow;

        if (isShow) {
            notificationBuilder.setNotificationContentView(remoteViews);

            // Showing the notification logs a permanent_notice event; a JSON error is printed and
            // does not stop the update.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("notice_state", "数据更新");
                EventTracker.track("permanent_notice", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            notificationBuilder.setNotificationContentView((RemoteViews) null);
        }
        notificationBuilder.setShowNotification(isShow);
        AppVersion.setParams(notificationBuilder.build());
        KeepLiveHelper.refresh(WeatherAppHolder.getInstance().getApplication());

        // Runs after the params are set and keep-live is refreshed, whichever branch was taken.
        AppVersion.setRefreshPending(false);

    }

    public class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}

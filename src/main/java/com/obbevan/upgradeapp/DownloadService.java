/*
 * Background service that downloads an APK from the URL in its start intent. It reports progress
 * and completion over EventBus, can show a progress notification, and starts installation once the
 * file is saved. start builds the intent, and onStartCommand creates the shared downloader and
 * runs the download on a one-off worker thread. The worker's listener sends throttled progress
 * messages to handler, which posts a DownloadProgressEvent and updates the notification on the
 * main thread. Success and failure each post a DownloadCompleteEvent and stop the service.
 */
package com.obbevan.upgradeapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.obbevan.upgradeapp.model.DownloadCompleteEvent;
import com.obbevan.upgradeapp.model.DownloadProgressEvent;
import com.obbevan.upgradeapp.download.DownloadListener;
import com.obbevan.upgradeapp.utils.ApkDownloader;
import com.obbevan.upgradeapp.utils.AppUtils;
import com.obbevan.upgradeapp.utils.NotificationHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service {

    public static final int MSG_PROGRESS = 1;

    private static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    /**
     * Created with the no-argument constructor while the system builds the service on the main
     * thread, so it carries progress from the download thread over to the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops other message types and any message with negative progress or a non-positive
            // total. The percentage math below and in the upgrade dialog therefore never divides
            // by zero.
            if (MSG_PROGRESS != msg.what || msg.arg1 < 0 || msg.arg2 <= 0) {
                return;
            }

            // One progress event object is reused for every post.
            if (progressEvent == null) {
                progressEvent = new DownloadProgressEvent();
            }
            progressEvent.setProgress(msg.arg1);
            progressEvent.setTotal(msg.arg2);
            EventBus.getDefault().post(progressEvent);

            updateNotification(msg.arg1, msg.arg2);
        }
    };
    private ApkDownloader downloader;
    private Context context;
    private boolean showNotify;
    private NotificationManager notificationManager;
    private Notification notification;
    private static final String EXTRA_SHOW_NOTIFY = "isShowNotify";
    private final int notificationId = 1002;
    //下载进度
    private DownloadProgressEvent progressEvent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling startForeground soon after a startForegroundService launch meets the platform
        // rule on Android O and later. stopForeground(true) then removes that placeholder
        // notification at once.
        startForeground(1001, NotificationHelper.buildDefaultNotification(this));
        stopForeground(true);
        // A sticky restart can deliver a null intent, and then nothing is downloaded.
        if (intent != null) {
            showNotify = intent.getBooleanExtra(EXTRA_SHOW_NOTIFY, true);
            String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            if (!TextUtils.isEmpty(url)) {
                if (downloader == null) {
                    downloader = new ApkDownloader();
                }
                startDownload(url);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued progress messages so no event or notification update arrives after the
        // service is gone.
        handler.removeCallbacksAndMessages(null);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    private void startDownload(final String url) {
        // Each download gets its own single-thread executor. The shutdown call below lets the
        // submitted task finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloader.downloadApkNamed(url, new DownloadListener() {
                    int lastProgress = 0;
                    int totalLength;

                    @Override
                    public void onTotalLength(long length) {
                        // The length is scaled down by 1024, and progress is compared against it
                        // on that same scale.
                        totalLength = (int) (length / 1024);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Posts only when the whole percentage rises by at least one. Example: a
                        // total of 2048 and progress 30 give 1%, which is posted when the last
                        // value was 0.
                        int currentProgress = totalLength > 0 ? progress * 100 / totalLength : 0;
                        if (currentProgress - lastProgress >= 1) {

                            lastProgress = currentProgress;
                            Message message = handler.obtainMessage(MSG_PROGRESS);
                            message.arg1 = progress;
                            message.arg2 = totalLength;
                            handler.sendMessage(message);
                        }
                        lastProgress = currentProgress;
                    }

                    @Override
                    public void onSaved(String savePath) {
                        if (context != null) {
                            AppUtils.installApk(context, savePath);
                            AppUtils.onApkDownloaded(savePath, context);
                        }
                        DownloadCompleteEvent completeEvent = new DownloadCompleteEvent();
                        completeEvent.setSuccess(true);
                        EventBus.getDefault().post(completeEvent);
                        stopSelf();
                    }

                    @Override
                    public void onError(int errorCode, String respMessage) {
                        onFail(respMessage);
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        // Unlike onSaved, this path never sets success on the event, and the
                        // dialog's non-success branch restores its upgrade button.
                        EventBus.getDefault().post(new DownloadCompleteEvent());
                        stopSelf();
                    }


                });
            }
        });
        executor.shutdown();
    }

    private void updateNotification(int progress, int max) {
        if (!showNotify) {
            return;
        }
        try {
            // The notification and its RemoteViews are built once, then updated in place through
            // contentView.
            if (notification == null) {
                RemoteViews remoteViews = new RemoteViews(getPackageName(),
                        R.layout.download_notification_layout);
                remoteViews.setImageViewResource(R.id.app_icon, AppUtils.getAppIconRes(this));
                remoteViews.setTextViewText(R.id.app_name, AppUtils.getAppName(this) + "应用更新");
                notification = NotificationHelper.buildNotification(this, remoteViews, true);
            }

            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            RemoteViews remoteContentView = notification.contentView;

            int percent = progress * 100 / max;
            remoteContentView.setTextViewText(R.id.progress_tv, percent + "%");
            remoteContentView.setProgressBar(R.id.progress_bar, 100, percent, false);
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {

        }

    }

    public static void start(Context context, final String url, boolean isShowNotify) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        intent.putExtra(EXTRA_SHOW_NOTIFY, isShowNotify);
        // Android O and later need startForegroundService here, which is why onStartCommand calls
        // startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}

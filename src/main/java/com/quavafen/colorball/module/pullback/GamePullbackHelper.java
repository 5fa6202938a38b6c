/*
 * Brings the app back to the foreground after five minutes in the background and then calls
 * AppActivity.pullbackRedPacket, but only while a sticky PullbackEnableEvent has enabled it.
 * onLeaveApp records when the app went to the background and schedules a check after
 * PULLBACK_INTERVAL; onReturnToApp marks the app as in front. The enabled flag is one-shot: it is
 * cleared after a pullback, and also when the user comes back within the interval.
 */
package com.quavafen.colorball.module.pullback;

import android.app.Activity;
import android.util.Log;

import com.quavafen.colorball.module.lauch.LaunchActivity;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.base.utils.AppUtils;
import com.quavafen.luckyremove.business.bean.PullbackEnableEvent;
import com.quavafen.luckyremove.business.config.ConfigChecker;

import org.cocos2dx.javascript.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GamePullbackHelper {

    private static volatile boolean isBackApp;
    /**
     * 300 s, i.e. five minutes, in milliseconds.
     */
    private static final long PULLBACK_INTERVAL = 300 * 1000;
    /**
     * 0 means no pending departure; onLeaveApp keeps the first departure time if called again
     * before a return.
     */
    private static long leaveTime;

    private static volatile boolean needPullback;

    public static void onReturnToApp(Activity activity) {
        isBackApp = true;
        logDebug("backToApp " + leaveTime);
        // Example: left at 1,000,000 ms and back at 1,120,000 ms gives 120,000 < 300,000, so
        // pullback stays off until another event enables it.
        if (leaveTime != 0 && System.currentTimeMillis() - leaveTime < PULLBACK_INTERVAL) {
            // 时间不满足5mins
            GamePullbackHelper.needPullback = false;
            logDebug("backToApp needPullback " + needPullback);
        }
        leaveTime = 0;
    }

    private static void logDebug(String content) {
        if (ConfigChecker.isDebug()) {
            Log.e("GamePullbackHelper", content);
        }
    }

    /**
     * Created when the class is initialised, it registers with EventBus; because the subscription
     * is sticky, the last posted enable event is applied at once.
     */
    static PullbackSubscriber subscriber = new PullbackSubscriber();

    public static void onLeaveApp(Activity activity) {
        isBackApp = false;
        if (leaveTime == 0) {
            leaveTime = System.currentTimeMillis();
        }
        logDebug("leaveApp " + leaveTime);
        if (!needPullback) {
            // 不需要拉起
            return;
        }

        BackgroundExecutor.runDelayed(() -> tryPullback(activity), PULLBACK_INTERVAL);
    }

    private static void tryPullback(Activity activity) {
        logDebug("isBackApp " + isBackApp);
        logDebug("needPullback " + needPullback);
        if (!isBackApp && needPullback) {
            // 仍在后台且需要拉起时，把应用拉回前台并打开红包
            LaunchActivity.isLaunchMainPage = false;
            AppUtils.moveTaskToFront(activity.getApplicationContext(), activity.getPackageName());
            // Runs one second after the task is moved to the front.
            BackgroundExecutor.runDelayed(GamePullbackHelper::openRedPacketPage, 1000);
            needPullback = false;
        }
    }

    private static void openRedPacketPage() {
        logDebug("OpenNewBirdRed");
        AppActivity.pullbackRedPacket();
    }

    public static class PullbackSubscriber {
        public PullbackSubscriber() {
            EventBus.getDefault().register(this);
        }

        @Subscribe(sticky = true)
        public void onEnableEvent(PullbackEnableEvent event) {
            needPullback = event.enabled;
        }
    }

}

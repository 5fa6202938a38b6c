/*
 * Application entry point that sets up each process and tracks whether the app is in the
 * foreground. attachBaseContext calls JLibrary.InitEntry and copies build constants into
 * AppConfig. onCreate runs an initializer chosen by process name, schedules crash reporting and
 * registers lifecycle callbacks. The callbacks count started activities to detect leaving and
 * returning, notify the quit, pull-back and launch-ad helpers, and keep ActivityStack in step.
 */
package com.quavafen.colorball.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDexApplication;

import com.bun.miitmdid.core.JLibrary;
import com.fanjun.keeplive.activity.OnePixelActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.quavafen.colorball.BuildConfig;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.appQuit.AppQuitUtils;
import com.quavafen.colorball.module.cocos.MainGameActivity;
import com.quavafen.colorball.module.main.MainActivity;
import com.quavafen.colorball.module.pullback.GamePullbackHelper;
import com.quavafen.colorball.module.sign.SignActivity;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.base.utils.ProcessUtils;
import com.quavafen.luckyremove.business.activity.ActivityStack;
import com.quavafen.luckyremove.business.constants.AppConfig;
import com.quavafen.luckyremove.business.crashreport.CrashReporter;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.quavafen.luckyremove.business.view.XmailiHeader;
import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;
import com.obraren.sceneadsdk.quitapp_downloadapp.dialog.QuitAppDownloadDialog;

public class StepGiftApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate has run the initializer, so getContext called during
     * initialisation fails on the null instance.
     */
    private static StepGiftApplication instance;

    static {
        //同一APP全局样式设置
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                return new XmailiHeader(context.getApplicationContext());
            }
        });
    }

    /**
     * Count of started activities not yet stopped; it reaches 0 when the last started activity
     * stops.
     */
    private int mActivityCount = 0;
    /**
     * Starts true, so the first activity start counts as a return to the app and calls backToApp.
     */
    private boolean mIsLeaveApp = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JLibrary.InitEntry(base);
        // Runs in attachBaseContext, before onCreate, so AppConfig already holds values such as
        // the WeChat app id when the initializers read them.
        initVestInfo();
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer initializer = createInitializer(this);
        initializer.initialize();
        instance = this;


        // Crash reporter setup waits 3000 ms on the background executor, outside the startup path.
        BackgroundExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                new CrashReporter().init(StepGiftApplication.this);
            }
        }, 3000);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities whose class name contains com.quavafen are added, but remove
                // below runs for every destroyed activity.
                if (activity.getClass().getName().contains("com.quavafen")) {
                    ActivityStack.getInstance().add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: starting A gives a count of 1 and calls backToApp if the app had been
                // left; starting B before A stops gives 2; stopping A gives 1, so leaving is
                // detected only when B stops too.
                mActivityCount++;
                if (mIsLeaveApp) {//离开应用后,重新回到app
                    mIsLeaveApp = false;
                    backToApp(activity);

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                mIsLeaveApp = mActivityCount == 0;
                if (mIsLeaveApp) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying MainActivity clears the leave flag, so the next activity start does
                // not call backToApp even if the count had reached zero.
                if (activity instanceof MainActivity) {
                    mIsLeaveApp = false;
                }
                ActivityStack.getInstance().remove(activity);
            }
        });

    }

    private void initVestInfo() {

        AppConfig.setCustomerServiceNumber(BuildConfig.ADS_ID_Y);
        AppConfig.setXiaomiAppId(BuildConfig.XIAOMI_APP_ID);
        AppConfig.setPushAppKey(BuildConfig.XIAOMI_APP_KEY);
        AppConfig.setDebugLevel(R.drawable.business_app_icon);
        AppConfig.setWxAppId(BuildConfig.WECHAT_APP_ID);
        AppConfig.setWxAppSecret(BuildConfig.WECHAT_APP_SECRET);
        AppConfig.setSensorsKey(BuildConfig.OPTIONAL_KEY_W);
        AppConfig.setAnalyticsSecret(BuildConfig.OPTIONAL_KEY_Z);
        AppConfig.setChannelCode(BuildConfig.ADS_ID_P);
        AppConfig.setMobAppSecret(BuildConfig.ADS_ID_Q);
        AppConfig.setDataLimit(BuildConfig.DEFAULT_LIMIT);

    }

    // 主进程做完整初始化，其他进程只做基础初始化
    private AppInitializer createInitializer(Application application) {
        // An empty process name skips both branches and gets StandardInitializer. The main
        // process, named like the package, gets MainProcessInitializer. Any other named process on
        // API 28 or later first gets its own WebView data directory suffix; WebView accepts the
        // suffix only before it is first used in a process.
        String processName = ProcessUtils.getProcessName(application);
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals(application.getPackageName())) {
                return new MainProcessInitializer(application);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 每个进程的 WebView 使用隔离的数据目录
                WebView.setDataDirectorySuffix(processName);
            }
        }
        return new StandardInitializer(application);
    }

    public static StepGiftApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    private void setWebViewProcess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (processName != null) {
                if (!"com.quavafen.stepaward".equals(processName)) {
                    // 每个进程的 WebView 使用隔离的数据目录
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
    }

    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * The quit and pull-back helpers are notified on every return. The launch-ad timer is skipped
     * for the lock screen, quit-download dialog and one-pixel activities. Otherwise it records
     * whether the return landed on the main, game or sign page, marks an ad as pending and calls
     * onForeground.
     */
    private void backToApp(Activity activity) {
        AppQuitUtils.backToApp(activity);
        GamePullbackHelper.onReturnToApp(activity);
        if (activity instanceof LockScreenActivity || activity instanceof QuitAppDownloadDialog || activity instanceof OnePixelActivity) {
            return;
        }
        LaunchAdTimer.returnedToMainPage = activity instanceof MainActivity || activity instanceof MainGameActivity;
        LaunchAdTimer.adPending = true;
        LaunchAdTimer.returnedToSignPage = activity instanceof SignActivity;
        LaunchAdTimer.onForeground();
    }

    /**
     * Called each time the started count drops to zero; it notifies the quit and pull-back helpers
     * and stamps the leave time on LaunchAdTimer.
     */
    private void leaveApp(Activity activity) {
        AppQuitUtils.leaveApp(activity);
        LaunchAdTimer.markLeaveTime();
        GamePullbackHelper.onLeaveApp(activity);
    }
}

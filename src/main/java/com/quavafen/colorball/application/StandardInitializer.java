/*
 * Runs the setup shared by every process. It forces the config debug flag off, then initialises
 * channel storage, the business module, the router, Umeng analytics, event tracking, context
 * helpers, logging and crash reporting, in that order. MainProcessInitializer calls this first;
 * other processes use it alone.
 */
package com.quavafen.colorball.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.quavafen.colorball.BuildConfig;
import com.quavafen.luckyremove.base.common.BaseApplicationHelper;
import com.quavafen.luckyremove.base.utils.ContextUtils;
import com.quavafen.luckyremove.business.channel.ChannelStore;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.module.BusinessModule;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

public class StandardInitializer extends AppInitializer {

    /**
     * Read once from the build config and passed to the business module, the analytics log switch
     * and the event tracker.
     */
    private final boolean debugEnabled = BuildConfig.DEBUG_ENABLED;

    public StandardInitializer(Application application) {
        super(application);
    }

    @Override
    public void initialize() {
        // Runs first, so ConfigChecker.isDebug, read later in this method for crash reporting, is
        // read only after this call.
        ConfigChecker.setDebug(false);

        ChannelStore.init(application);
        BusinessModule.init(application, debugEnabled);

        // 初始化 router
        initRouter();
        //初始化统计
        UMConfigure.setLogEnabled(debugEnabled);
        // Analytics are tagged with the statistics channel, while crash reports below use the
        // plain channel from getChannel.
        UMConfigure.init(application, BuildConfig.UMENG_APP_KEY, ChannelUtils.getStatChannel(application),
                UMConfigure.DEVICE_TYPE_PHONE, "");

        EventTracker.init(application, debugEnabled);
        ContextUtils.init(application);
        BaseApplicationHelper.init(application);
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag("xmaili_net").build()));
        initCrashReport(application);
    }

    private void initRouter() {
        ARouter.init(application);
    }

    private void initCrashReport(Application application) {
        // The strategy tags crash reports with the app channel; the debug argument comes from
        // ConfigChecker, which initialize set at its start.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(ChannelUtils.getChannel(application));
        CrashReport.initCrashReport(application, BuildConfig.BUGLY_APP_ID, ConfigChecker.isDebug(), strategy);
    }
}

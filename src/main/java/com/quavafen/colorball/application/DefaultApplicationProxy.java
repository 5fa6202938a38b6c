package com.quavafen.colorball.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.quavafen.luckyremove.base.device.Machine;
import com.quavafen.luckyremove.base.utils.DrawUtils;
import com.quavafen.luckyremove.business.module.BusinessModule;
import com.quavafen.luckyremove.business.channel.ChannelStore;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

/**
 * Startup work shared by every process; MainProcessApplicationProxy adds main-process-only setup
 * on top.
 */
public class DefaultApplicationProxy extends AppInitializer {
    /**
     * Single switch fed into ConfigChecker, the business module and analytics; later reads of
     * ConfigChecker.isDebug() depend on it being set first.
     */
    private final boolean DEBUG = false;

    public DefaultApplicationProxy(Application application) {
        super(application);
    }

    @Override
    public void initialize() {
        // Runs first so that every ConfigChecker.isDebug() call below, including the Bugly init, sees
        // this value.
        ConfigChecker.setDebug(DEBUG);
        ChannelStore.init(application);
        BusinessModule.init(application, DEBUG);
        // ARouter must be ready before anything later in startup navigates through it.
        initARouter();
        // 关闭友盟日志
        UMConfigure.setLogEnabled(false);
        /*初始化common库
         * 参数1:上下文，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，1为手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", ChannelUtils.getStatChannel(application),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        EventTracker.init(application, DEBUG);
        DrawUtils.resetIfCache(application);
        // Return value is discarded; the call is made only for its side effect on Machine.
        Machine.getUserAgent(application);
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag("xmaili_net").build()));

        // Runs last, so a crash inside the earlier init steps happens before Bugly is set up and
        // is not reported by it.
        initCrashReport(application);
    }

    private void initARouter() {
        ARouter.init(application);
    }

    /**
     * 初始化Bugly崩溃上报
     */
    private void initCrashReport(Application context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(ChannelUtils.getChannel(context));
        // The third argument is the debug flag, which ConfigChecker received from DEBUG at the top of
        // initialize.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", ConfigChecker.isDebug(), strategy);
    }
}

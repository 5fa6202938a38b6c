package com.quavafen.luckyremove.business.module;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.business.config.HostSetting;

/**
 * Start-up of the business library: the saved server hosts, and router logs in debug builds
 * (before the router is initialised).
 */
public class BusinessModule {

    public static void init(Application application, boolean debug) {
        // Hosts are read before any request is built; until then production is used.
        HostSetting.reload(application);
        // These must be set before ARouter.init to take effect.
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
    }
}

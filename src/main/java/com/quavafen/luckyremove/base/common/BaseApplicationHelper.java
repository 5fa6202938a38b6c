package com.quavafen.luckyremove.base.common;

import android.app.Application;

import com.quavafen.luckyremove.base.device.Machine;
import com.quavafen.luckyremove.base.utils.DrawUtils;

/**
 * Start-up of the base utilities: display metrics and the cached user agent.
 */
public class BaseApplicationHelper {

    /**
     * Reading the user agent here fills Machine's cache, so later calls skip WebSettings.
     */
    public static void init(Application application) {
        DrawUtils.resetIfCache(application);
        Machine.getUserAgent(application);
    }
}

/*
 * Holds no state; init only passes CommonUtils.getDeviceId to the crash SDK as the user id, so
 * repeated calls set the same id.
 */
package com.quavafen.luckyremove.business.crashreport;

import android.content.Context;

import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Tags crash reports with this device's id.
 */
public class CrashReporter {

    public void init(Context context) {
        CrashReport.setUserId(context, CommonUtils.getDeviceId(context));
    }
}

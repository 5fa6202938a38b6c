/*
 * Provides two calendar endpoints on the main server host. Both POST an empty JSON body and have
 * the response's data parsed into CalendarResponse through ApiBase's helper path.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.calendar.CalendarResponse;

import org.json.JSONObject;

/**
 * 日历接口
 */
public class CalendarApi extends ApiBase {

    public CalendarApi(Context context) {
        super(context);
    }

    /**
     * 获取日历信息
     */
    public void getCalendar(NetworkResultHelper<CalendarResponse> helper) {
        String api = "scenead_activity_service/api/calendar/getCalendar";
        // The helper must be a class that declares NetworkResultHelper<CalendarResponse>, because
        // ApiBase reads the parse type from it.
        requestWithHelperMethod(api,METHOD_POST, new JSONObject(), helper);
    }

    /**
     * 标记日历
     */
    public void markCalendar(NetworkResultHelper<CalendarResponse> helper) {
        String api = "scenead_activity_service/api/calendar/markCalendar";
        requestWithHelperMethod(api, METHOD_POST, new JSONObject(), helper);
    }
}

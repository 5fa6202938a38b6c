/*
 * Sends POST requests with an empty JSON body to two calendar paths of scenead_activity_service,
 * getCalendar and markCalendar. Each call goes through BaseNetModel's addRequestSimple, which
 * hands the result, typed as CalendarResponse, to the caller's NetworkResultHelper.
 */
package com.quavafen.luckyremove.business.net.model;

import android.content.Context;

import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.calendar.CalendarResponse;

import org.json.JSONObject;

public class CalendarModel extends BaseNetModel {

    public CalendarModel(Context context) {
        super(context);
    }

    /**
     * 获取日历信息
     *
     * @param listener NetworkResultHelper
     */
    public void getCalendar(NetworkResultHelper<CalendarResponse> listener) {
        addRequestSimple("scenead_activity_service/api/calendar/getCalendar", METHOD_POST,
                new JSONObject(), listener);
    }

    /**
     * 标记日历
     *
     * @param listener NetworkResultHelper
     */
    public void markCalendar(NetworkResultHelper<CalendarResponse> listener) {
        addRequestSimple("scenead_activity_service/api/calendar/markCalendar", METHOD_POST,
                new JSONObject(), listener);
    }
}

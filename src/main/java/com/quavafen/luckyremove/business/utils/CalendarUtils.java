/*
 * Fetches calendar settings from the server through CalendarModel. When the response asks for it
 * and the calendar permission is granted, it turns each listed entry into a device calendar event.
 * The last added text is saved through CacheDataModel, and the server is then told through
 * markCalendar. deleteCalendar later removes events by that saved title. Every outcome reaches the
 * caller through the ResultCallback, always with a null argument.
 */
package com.quavafen.luckyremove.business.utils;

import android.content.Context;

import com.quavafen.luckyremove.business.e.ResultCallback;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.calendar.CalendarHelper;
import com.quavafen.luckyremove.business.net.bean.calendar.CalendarResponse;
import com.quavafen.luckyremove.business.net.model.CalendarModel;
import com.quavafen.luckyremove.business.permission.EasyPermissionUtils;

import java.util.Calendar;
import java.util.List;

import javax.annotation.Nonnull;

public class CalendarUtils {

    /**
     * Null only when the constructor got a null context. Other methods use it only after
     * calendarModel or mCacheDataModel has proved non-null.
     */
    @Nonnull
    Context mContext;

    CalendarModel calendarModel;

    CacheDataModel mCacheDataModel;

    public CalendarUtils(Context context) {

        // With a null context every field stays null; requestCalendar then reports success at once,
        // and deleteCalendar failure.
        if (context == null) return;

        mContext = context;

        calendarModel = new CalendarModel(context);
        mCacheDataModel = new CacheDataModel(context);
    }


    /**
     * A network failure, a null response, a refused permission or an unparsable time all end in
     * onFail. An empty but non-null list still reports onSuccess, but it adds no event and leaves
     * the saved title unchanged.
     */
    public void requestCalendar(final ResultCallback listener) {

        if (calendarModel == null) {

            listener.onSuccess(null);

            return;
        }

        calendarModel.getCalendar(new NetworkResultHelper<CalendarResponse>() {
            @Override
            public void onFail(CommonServerError error) {

                listener.onFail(null);
            }

            @Override
            public void onSuccess(CalendarResponse response) {
                if (null == response) {
                    listener.onFail(null);

                    return;
                }

                // Calendar events are only written when isShow is true and isMark is false;
                // otherwise nothing is added and the listener gets onFail.
                final boolean isShow = response.isShowCalendar(); //是否在日历中显示

                final boolean isMark = response.isMarkCalendar(); //是否标记日历

                final List<CalendarResponse.CalendarListBean> calendarList =
                        response.getCalendarList();//内容

                // Texts are registered with CalendarHelper for every response, even when no event
                // will be added. A missing list registers none and ends in onFail below.
                if (calendarList != null) {
                    for (CalendarResponse.CalendarListBean item : calendarList) { //将日历文字加入集合
                        CalendarHelper.addCalendarTextToSet(item.getCalendarText());
                    }
                }

                if (isShow && !isMark) { //如果应在日历中显示 并且还没标记过日历应该加入日历

                    EasyPermissionUtils.statisticsPermission(mContext, "日历权限", "请求");

                    CalendarHelper.requestCalendarPermission(new CalendarHelper.OnCalendarListener() {
                        @Override
                        public void onResult(boolean grant) {

                            if (!grant) {
                                listener.onFail(null);
                                return;
                            }

                            EasyPermissionUtils.statisticsPermission(mContext, "日历权限", "获取成功");
                            String calendarTime = response.getCalendarTime(); //日历明细生效时间
                            // Defaults to 10:00. If calendarTime cannot be parsed, onFail is sent
                            // and nothing is added.
                            int hour = 10, minute = 0; //日历在那个时间点生效
                            try {
                                // For "09:30" the parts give hour 9 and minute 30. A value with no
                                // colon throws on time[1], and a null value throws on split.
                                String[] time = calendarTime.split(":"); //需要把日历设置的时间点截出来
                                hour = Integer.parseInt(time[0]);
                                minute = Integer.parseInt(time[1]);
                            } catch (Exception e) {
                                listener.onFail(null);
                                e.printStackTrace();
                                return;
                            }

                            String title = null;
                            if (grant && calendarList != null) {
                                for (CalendarResponse.CalendarListBean item : calendarList) {
                                    // A fresh Calendar per item starts from now, so only the hour
                                    // and minute are replaced and the seconds and milliseconds
                                    // keep their current values. With registrationDays 3 and time
                                    // 09:30, the event lands three days ahead at 09:30.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.HOUR_OF_DAY, hour); //设置小时
                                    calendar.set(Calendar.MINUTE, minute);
                                    calendar.add(Calendar.DATE, item.getRegistrationDays()); //设置几天后的日历
                                    CalendarHelper.addCalendarEvent(mContext, item.getCalendarText(), calendar.getTimeInMillis());
                                    // This is overwritten on each pass, so only the last item's
                                    // text is kept and later used by deleteCalendar.
                                    title = item.getCalendarText();
                                }

                                if (title != null) {
                                    mCacheDataModel.setCalendarTitle(title);
                                }
                                // The caller is told of success before markCalendar runs, and the
                                // mark result is ignored either way.
                                listener.onSuccess(null);
                                calendarModel.markCalendar(new NetworkResultHelper<CalendarResponse>() {
                                    @Override
                                    public void onFail(CommonServerError error) {

                                    }

                                    @Override
                                    public void onSuccess(CalendarResponse result) {

                                    }
                                });
                            } else {
                                listener.onFail(null);
                            }

                        }
                    });
                } else {
                    listener.onFail(null);
                }
            }
        });
    }

    /**
     * 清除日历
     */
    public void deleteCalendar(ResultCallback listener) {

        if (mCacheDataModel == null) {
            listener.onFail(null);
            return;
        }

        String title = mCacheDataModel.getCalendarTitle();

        // An empty saved title, which is the default when nothing has been saved, counts as
        // failure. Otherwise the outcome follows the boolean from
        // CalendarHelper.deleteCalendarEvent.
        if (title.length() > 0) {
            if (CalendarHelper.deleteCalendarEvent(mContext, title)) { //日历删除成功
                listener.onSuccess(null);
            } else {
                listener.onFail(null);
            }
        } else {
            listener.onFail(null);
        }
    }
}

/*
 * Holds the calendar endpoint's data object after ApiBase parses it through
 * ResponseBean<CalendarResponse>; its values are read and written through the getters and setters.
 */
package com.quavafen.luckyremove.business.net.bean.calendar;

import java.util.List;

/**
 * 日历接口返回类
 */
public class CalendarResponse {

    /**
     * 是否显示日历
     */
    private boolean showCalendar;
    /**
     * 是否已标记日历
     */
    private boolean markCalendar;
    /**
     * 日历时间
     */
    private String calendarTime;
    /**
     * A plain number carried from the response; no shown code interprets it.
     */
    private int differ;
    /**
     * 日历list
     */
    private List<CalendarListBean> calendarList;


    /**
     * Each entry pairs a text with a registrationDays count; when a key is missing, its field
     * keeps the Java default, null or 0.
     */
    public static class CalendarListBean {

        private String calendarText;
        private int registrationDays;

        public int getRegistrationDays() {
            return registrationDays;
        }

        public void setRegistrationDays(int registrationDays) {
            this.registrationDays = registrationDays;
        }

        public String getCalendarText() {
            return calendarText;
        }

        public void setCalendarText(String calendarText) {
            this.calendarText = calendarText;
        }
    }

    public boolean isMarkCalendar() {
        return markCalendar;
    }

    public void setMarkCalendar(boolean markCalendar) {
        this.markCalendar = markCalendar;
    }

    public boolean isShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public int getDiffer() {
        return differ;
    }

    public void setDiffer(int differ) {
        this.differ = differ;
    }

    /**
     * Returns the stored list itself, which is null when the response had no list.
     */
    public List<CalendarListBean> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<CalendarListBean> calendarList) {
        this.calendarList = calendarList;
    }


}

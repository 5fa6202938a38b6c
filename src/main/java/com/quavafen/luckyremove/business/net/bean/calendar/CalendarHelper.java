/*
 * Writes events into the device calendar provider through its content URIs. Before adding an
 * event, it reuses the first calendar it finds or creates a local calendar as a sync adapter. Each
 * event lasts five minutes and gets an alert reminder at its start; deletion removes events whose
 * title matches exactly. A static set collects texts so callers can later delete them in bulk, and
 * the permission request is wrapped as a boolean callback. Calling init first sets the account
 * type and display name used for a newly created calendar.
 */
package com.quavafen.luckyremove.business.net.bean.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.annimon.stream.function.Consumer;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.stepaward.business.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;

/**
 * 日历管理类
 *
 */
public class CalendarHelper {

    private static final String CALENDER_URL = "content://com.android.calendar/calendars";
    private static final String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static final String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";
    /**
     * Collected calendar event texts
     */
    public static HashSet<String> sCalendarSet = new HashSet<>();

    private static String CALENDARS_NAME = "stepaward";
    private static String CALENDARS_ACCOUNT_NAME = "stepaward";
    private static String CALENDARS_ACCOUNT_TYPE = "com.quavafen.stepaward";
    private static String CALENDARS_DISPLAY_NAME = "步步有奖";

    public static void init(Context context) {
        // Takes effect only for a calendar created after this call; one created earlier keeps the
        // defaults.
        CALENDARS_ACCOUNT_TYPE = context.getPackageName();
        CALENDARS_DISPLAY_NAME = context.getString(R.string.app_name);
    }


    /**
     * Add a text to the collected calendar texts
     *
     * @param calendarText Text to add
     */
    public static void addCalendarTextToSet(String calendarText) {
        sCalendarSet.add(calendarText);
    }

    /**
     * get calendarTextSet
     *
     * @return String HashSet cache text
     */
    public static HashSet<String> getCalendarSet() {
        // Returns the live set itself, so changes the caller makes also change sCalendarSet.
        return sCalendarSet;
    }

    /**
     * Result of the calendar permission request: true when granted.
     */
    public interface OnCalendarListener {
        void onResult(boolean grant);
    }

    /**
     * Request calendar permission
     */
    public static void requestCalendarPermission(OnCalendarListener listener) {
        // Maps the grant result to true and the denial to false; listener is called without a null
        // check.
        PermissionUtils.permission(PermissionConstants.CALENDAR)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        listener.onResult(true);
                    }

                    @Override
                    public void onDenied() {
                        listener.onResult(false);
                    }
                }).request();
    }


    /**
     * Add a calendar event
     *
     * @param context       context
     * @param calendarTitle The name of the event title
     */
    public static void addCalendarEvent(Context context, String calendarTitle, long timestamp) {
        // The public overload always uses an empty description.
        addCalendarEvent(context, calendarTitle, "", timestamp);
    }

    /**
     * Check and add calendar account
     *
     * @param context The context
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // A newly added calendar is looked up again, and that lookup returns the first calendar
        // row, not the id that was just inserted; -1 means no calendar could be found or created.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns the id of the first calendar account, or -1 if there is none
     *
     * @param context The context
     */
    private static int checkCalendarAccount(Context context) {
        // Queries every calendar with no filter, so the first row may belong to any account on the
        // device.
        @SuppressWarnings("TryFinallyCanBeTryWithResources")
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                null, null, null);
        try {
            if (null == cursor) {
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // Runs on every exit, including the early returns, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Add calendar account
     *
     * @param context The context
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // Marking the caller as a sync adapter and naming the account lets the provider accept a
        // new calendar row for that account.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = null;
        try {
            result = context.getContentResolver().insert(calendarUri, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An insert that throws or returns null yields -1; otherwise the new row id is taken from
        // the returned Uri.
        return result == null ? -1 : ContentUris.parseId(result);
    }


    /**
     * Add a calendar event
     *
     * @param context       context
     * @param calendarTitle The name of the event title
     * @param calendarDesc  Day description
     */
    private static void addCalendarEvent(Context context, String calendarTitle, String calendarDesc, long timestamp) {
        if (null == context) {
            return;
        }
        // With no calendar id the event is dropped silently, and the caller is not told.
        int calID = checkAndAddCalendarAccount(context);
        if (calID < 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        long start = calendar.getTime().getTime();

        // The end is the start plus 300000 ms; for example, a timestamp of 1,000,000 gives an end
        // of 1,300,000.
        calendar.setTimeInMillis(start + 5 * 60 * 1000);
        long end = calendar.getTime().getTime();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, calendarTitle);
        event.put(CalendarContract.Events.DESCRIPTION, calendarDesc);
        event.put(CalendarContract.Events.CALENDAR_ID, calID);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // DTSTART and DTEND are epoch milliseconds, so the event time zone does not move the
        // instant; it is fixed rather than taken from the device.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        // If the event insert fails, no reminder is added.
        if (newEvent == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // Zero minutes places the alert at the event's start.
        values.put(CalendarContract.Reminders.MINUTES, 0);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
    }


    /**
     * Delete calendar event
     *
     * @param context       The context
     * @param calendarTitle Delete the name of the calendar event title
     */
    public static boolean deleteCalendarEvent(Context context, String calendarTitle) {
        // The method reports true when it cannot run at all: with no context, with no cursor, or
        // when there are no events.
        if (null == context) {
            return true;
        }

        int totalCount = 0;
        int removeCount = 0;

        @SuppressWarnings("TryFinallyCanBeTryWithResources")
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
        try {
            if (null == eventCursor) {
                return true;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                for (; !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String title = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // Only an exact, non-empty title matches; a null or empty calendarTitle
                    // matches nothing and leads to a false result.
                    if (!TextUtils.isEmpty(calendarTitle) && calendarTitle.equals(title)) {
                        ++totalCount;
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A delete that removed no row does not count as removed.
                        if (rows > 0) {
                            ++removeCount;
                        }
                    }
                }
            } else {
                return true;
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        // True only if at least one event matched and every matched delete removed a row; for
        // example, 3 matches with 2 removed gives false.
        return (totalCount != 0 && totalCount == removeCount);
    }

    public static void deleteCalendarEvent(HashSet<String> set, Context context,
                                           Consumer<Boolean> onPermission, Consumer<Boolean> onDone) {
        // onPermission receives every result. On denial onDone is never called, and on grant the
        // per-title results are ignored and onDone gets true.
        CalendarHelper.requestCalendarPermission(granted -> {
            onPermission.accept(granted);
            if (granted) {
                for (String text : set) {
                    deleteCalendarEvent(context, text);
                }
                onDone.accept(true);
            }
        });
    }
}

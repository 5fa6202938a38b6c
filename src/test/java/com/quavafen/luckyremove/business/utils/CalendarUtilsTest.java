/*
 * Tests the calendar reminder helper against the test server and a fake calendar provider
 * registered under the calendar authority, with read and write calendar permissions granted. Each
 * helper call runs through answer, which passes a callback and idles the main looper until
 * onSuccess or onFail arrives. In the first case, reminders from the server are inserted as events
 * with alerts and then deleted. In the second, a device the server already marks gets nothing
 * added and a failed clear. In the third, a reply without the reminder list adds nothing and
 * fails.
 */
package com.quavafen.luckyremove.business.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Settings;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.luckyremove.business.config.HostSetting;
import com.quavafen.luckyremove.business.e.ResultCallback;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.MainLooperWait;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.calendar.CalendarResponse;
import com.quavafen.luckyremove.business.net.model.CalendarModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * The game's calendar reminder (insetCalendar / clearCalendar): the server's reminders are added to the phone's calendar
 * with an alert each, and cleared by their title; every path answers the game.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    /** The phone's calendar (the device's part): rows by table, each with an _id. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows are grouped by table name, taken from the URI's first path segment, so events and
         * reminders stay apart.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        List<ContentValues> rows(String table) {
            return tables.computeIfAbsent(table, t -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns _id and title for every row of the table, whatever projection or selection
            // is asked, so the helper sees all rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
            for (ContentValues row : rows(uri.getPathSegments().get(0))) {
                cursor.addRow(new Object[]{row.getAsLong("_id"), row.getAsString("title")});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = uri.getPathSegments().get(0);
            // Each id is the table's row count plus one, so the first two inserts get 1 and 2; the
            // returned URI ends with that id.
            long id = rows(table).size() + 1;
            values.put("_id", id);
            rows(table).add(values);
            return ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/" + table), id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes by the id at the end of the URI and ignores the selection; it returns 1 if a
            // row with that id was removed, else 0.
            long id = ContentUris.parseId(uri);
            return rows(uri.getPathSegments().get(0)).removeIf(r -> r.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private Application app;
    private CalendarProvider calendar;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        calendar = Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY).get();
        // A phone starts the manifest's providers with the app; utilcode's sets up its permission helper.
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
        // Both calendar permissions are granted up front, so the helper's provider calls are
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** Runs a calendar call as the game's handler does and returns its answer (true: res true). */
    private Boolean answer(Consumer<ResultCallback> call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback set the answer: true from onSuccess,
        // false from onFail.
        Boolean[] res = new Boolean[1];
        call.accept(new ResultCallback() {
            public void onSuccess(Object result) {
                res[0] = true;
                done.countDown();
            }

            public void onFail(Object result) {
                res[0] = false;
                done.countDown();
            }
        });
        MainLooperWait.await(done);
        return res[0];
    }

    @Test
    public void addPutsTheServersRemindersInTheCalendarAndClearRemovesThem() throws Exception {
        // A device of its own: the server keeps each device's calendar mark.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "calendar-add");
        CalendarUtils utils = new CalendarUtils(app);

        assertEquals(true, answer(utils::requestCalendar));
        // Two reminders give two event rows and one alert row for each event.
        assertEquals(2, calendar.rows("events").size());
        assertEquals("签到领现金豆", calendar.rows("events").get(0).getAsString("title"));
        assertEquals(2, calendar.rows("reminders").size());

        assertEquals(true, answer(utils::deleteCalendar));
        // Clearing removes the event rows that the add created.
        assertEquals(0, calendar.rows("events").size());
    }

    @Test
    public void anAlreadyMarkedCalendarAddsNothingAndClearingWithNothingAddedFails() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "calendar-marked");
        // The server marks this device first, and the wait covers only success. The helper must
        // then refuse both the add and the clear.
        CountDownLatch marked = new CountDownLatch(1);
        new CalendarModel(app).markCalendar(new NetworkResultHelper<CalendarResponse>() {
            public void onSuccess(CalendarResponse data) { marked.countDown(); }
            public void onFail(CommonServerError error) { }
        });
        MainLooperWait.await(marked);
        CalendarUtils utils = new CalendarUtils(app);

        assertEquals(false, answer(utils::requestCalendar));
        assertEquals(0, calendar.rows("events").size());
        assertEquals(false, answer(utils::deleteCalendar));
    }

    @Test
    public void aReplyWithoutTheReminderListAddsNothingAndFails() throws Exception {
        StubServer bare = StubServer.start();
        // The reply keeps the flags and the time but has no reminder list, and that alone must
        // make the add fail.
        bare.route("scenead_activity_service/api/calendar/getCalendar", c -> StubServer.ok(
                new JSONObject().put("showCalendar", true).put("markCalendar", false).put("calendarTime", "10:00")));
        HostSetting.saveMainHost(app, bare.baseUrl());
        try {
            assertEquals(false, answer(new CalendarUtils(app)::requestCalendar));
            assertEquals(0, calendar.rows("events").size());
        } finally {
            bare.stop();
        }
    }
}

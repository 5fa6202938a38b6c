/*
 * Opens the days-forecast activity for a manually set place, waits for the day tabs and the pager
 * to hold 15 entries each, and checks that the tab selection follows the pager. It also checks
 * that a page's temperature text comes back after the activity is recreated. Mode 2 and the manual
 * place are set before the activity is built, so the screen loads that place. Selection is read
 * from the weekday text color of the first four tabs.
 */
package com.quavafen.weather;

import static com.quavafen.weather.WeatherTests.place;
import static com.quavafen.weather.WeatherTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.weather.model.LocationModeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The days-forecast screen: a tab and a page per day; the page shown is the selected day. */
@RunWith(RobolectricTestRunner.class)
public class DaysForecastTest {
    /**
     * start() runs for each test instance and resets the location mode, the manual place and the
     * sticky events shared with other tests.
     */
    private final Application app = WeatherTests.start();

    @Test
    public void eachDayHasAPageAndSwipingSelectsItsTab() {
        LocationModeManager.getInstance(app).setMode(2);
        // The label expected later joins city and district, "北京市海淀区", and leaves out the province.
        LocationModeManager.getInstance(app).setManualData(place(2, "北京市", "北京市", "海淀区"));
        DaysForecastActivity screen = Robolectric.buildActivity(DaysForecastActivity.class).setup().get();
        RecyclerView days = screen.findViewById(R.id.rv_day);
        ViewPager pages = screen.findViewById(R.id.viewpager_info);
        // The forecast arrives asynchronously, so both adapters are polled until each holds 15
        // entries.
        waitUntil(() -> days.getAdapter().getItemCount() == 15 && pages.getAdapter().getCount() == 15);
        assertEquals("北京市海淀区", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(List.of(true, false, false, false), selected(days));

        // Idling after setCurrentItem lets the tab list redraw its colors; only position 3 is then
        // white.
        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false, false, false, true), selected(days));
        // The adapter's instantiateItem gives the fragment for position 3, whose view must already
        // carry a temperature.
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, 3);
        assertTrue(((TextView) page.getView().findViewById(R.id.tv_day_temperature)).length() > 0);
    }

    @Test
    public void theDaysPagesComeBackAfterTheScreenIsRecreated() {
        LocationModeManager.getInstance(app).setMode(2);
        LocationModeManager.getInstance(app).setManualData(place(2, "北京市", "北京市", "海淀区"));
        ActivityController<DaysForecastActivity> controller = Robolectric.buildActivity(DaysForecastActivity.class).setup();
        ViewPager pages = controller.get().findViewById(R.id.viewpager_info);
        waitUntil(() -> pages.getAdapter().getCount() == 15);

        // as after a rotation: the pager's pages are restored by the system
        ViewPager restored = controller.recreate().get().findViewById(R.id.viewpager_info);
        waitUntil(() -> restored.getAdapter().getCount() == 15);
        // After recreate, page 0 of the new pager has its temperature filled again.
        Fragment page = (Fragment) restored.getAdapter().instantiateItem(restored, 0);
        assertTrue(((TextView) page.getView().findViewById(R.id.tv_day_temperature)).length() > 0);
    }

    /** Whether each of the first four day tabs shows as selected (white) or not (half white). */
    private static List<Boolean> selected(RecyclerView days) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // this depends on the first four tabs being on screen.
            TextView weekday = days.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_weekday);
            out.add(weekday.getCurrentTextColor() == Color.WHITE);
        }
        return out;
    }
}

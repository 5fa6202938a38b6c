/*
 * Opens the location picker with an "enter" extra, waits for the address list, then walks down
 * province, city and district by clicking rows, idling the main looper after each click so the
 * next level is bound. Saving before a district is chosen shows a toast and keeps the screen.
 * Saving with a district finishes the screen and stores mode 2 with the place as manual data.
 */
package com.quavafen.weather;

import static com.quavafen.weather.WeatherTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.model.LocationModeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Picking a province, a city and a district by hand; the place is kept as the manual location. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationTest {
    private final Application app = WeatherTests.start();
    private SelectLocationActivity screen;
    private RecyclerView list;

    @Test
    public void aPlaceIsSavedOnlyOnceItsDistrictIsChosen() {
        open();
        // The first level lists six provinces; picking 广东省 and then 广州市 leaves four districts.
        assertEquals(6, list.getAdapter().getItemCount());
        pick(2); // 广东省
        pick(0); // 广州市
        assertEquals(4, list.getAdapter().getItemCount());
        click(R.id.btn_save);
        assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // tv_city returns to the city level, so pick(1) that follows chooses 深圳市 rather than a
        // district.
        click(R.id.tv_city);
        pick(1); // 深圳市
        assertEquals("南山", text(2));
        pick(2);
        click(R.id.btn_save);
        assertTrue(screen.isFinishing());
        LocationModeManager modes = LocationModeManager.getInstance(app);
        assertEquals(2, modes.getMode());
        LocationData saved = modes.getManualData();
        assertEquals("广东省 深圳市 南山区", saved.getProvince() + " " + saved.getCity() + " " + saved.getDistrict());
    }

    @Test
    public void theBackArrowLeaves() {
        open();
        click(R.id.iv_back);
        assertTrue(screen.isFinishing());
    }

    private void open() {
        Intent intent = new Intent(app, SelectLocationActivity.class).putExtra("enter", "按钮点击");
        screen = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.rv_address);
        // Rows are bound after the list loads, so the test waits for child views before any click.
        waitUntil(() -> list.getChildCount() > 0);
    }

    /**
     * Clicks a row that is already laid out and idles so the next level's rows are bound before
     * the next call.
     */
    private void pick(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_text)).getText().toString();
    }

    private void click(int id) {
        View view = screen.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}

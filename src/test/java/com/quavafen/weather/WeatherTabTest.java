/*
 * Hosts the weather tab in a plain activity and drives it with EventBus posts of places and dialog
 * priorities, polling with waitUntil until the asynchronous load shows up in the views. A chosen
 * place fills the temperature, the 24 hourly rows and seven life cells, and a cell opens a web
 * page naming that place; a sticky automatic fix does not replace the chosen place. On first
 * launch the location dialog comes before the whole-hour dialog. The hour views are also checked
 * directly: bar heights for frosty hours, and a chart dragged before it had data.
 */
package com.quavafen.weather;

import static com.quavafen.weather.WeatherTests.host;
import static com.quavafen.weather.WeatherTests.place;
import static com.quavafen.weather.WeatherTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.web.CommonWebViewActivity;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.weather.business.event.DialogPriority;
import com.quavafen.weather.business.event.DialogPriorityEvent;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.dialog.LocationSuccessDialog;
import com.quavafen.weather.dialog.WholeHourDialog;
import com.quavafen.weather.model.LocationModeManager;
import com.quavafen.weather.widgets.HourTrendInfoView;
import com.quavafen.weather.widgets.HourTrendLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The weather tab: location or a chosen place, the weather request, its views, and the dialogs in their turn. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {
    /**
     * start() also sets mode 1 and clears the manual place, so each test begins without a chosen
     * place.
     */
    private final Application app = WeatherTests.start();

    @Test
    public void withoutLocationTheTabOffersSelectionThenShowsTheChosenPlace() throws Exception {
        WeatherFragment tab = host(new WeatherFragment());
        View root = tab.getView();
        // On creation the tab has asked for at least one permission.
        assertTrue(shadowOf(tab.getActivity()).getLastRequestedPermission().requestedPermissions.length > 0);
        // Two idle seconds pass before the select-location tip is expected to be visible.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_tip_select).getVisibility());

        // the select-location screen saves the place and posts it
        LocationModeManager.getInstance(app).setMode(2);
        // The place carries mode 2 to match the manager's mode set just before.
        EventBus.getDefault().post(place(2, "广东省", "广州市", "天河区"));
        TextView temperature = root.findViewById(R.id.temperature);
        waitUntil(() -> temperature.length() > 0);
        // The loading view is gone once the temperature text has arrived.
        assertEquals(View.GONE, root.findViewById(R.id.loading).getVisibility());
        assertEquals("广州市天河区", ((TextView) root.findViewById(R.id.tv_location)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tv_today_temperature_range)).getText().toString().endsWith("℃"));
        // One row per hour, 24 in all.
        assertEquals(24, ((RecyclerView) root.findViewById(R.id.rv_hour)).getAdapter().getItemCount());
        // five life indexes and the server's two ad cells
        RecyclerView cells = root.findViewById(R.id.rv_life_index);
        assertEquals(7, cells.getAdapter().getItemCount());
        // the weather icon arrives, and the news cell opens the news page for the chosen place
        waitUntil(() -> ((ImageView) root.findViewById(R.id.iv_state)).getDrawable() != null);
        // Position 5 is the first cell after the five life indexes at positions 0 to 4.
        cells.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent news = shadowOf(app).getNextStartedActivity();
        // The started intent is used to build the web activity, and its decor view's text must
        // name the place.
        assertTrue(AppHost.page(Robolectric.buildActivity(CommonWebViewActivity.class, news).setup().get()
                .getWindow().getDecorView()).contains("广州市天河区未来三天"));

        // the chosen place stays while an automatic fix comes in
        EventBus.getDefault().postSticky(place(1, "北京市", "北京市", "朝阳区"));
        // The sticky mode-1 post is idled through, yet the label keeps the chosen mode-2 place.
        ShadowLooper.idleMainLooper();
        assertEquals("广州市天河区", ((TextView) root.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void onFirstLaunchTheLocationDialogThenTheWholeHourDialogTakeTheirTurn() {
        WeatherFragment tab = host(new WeatherFragment());
        // The tab is marked visible to the user before any dialog event is posted.
        tab.setUserVisibleHint(true);
        // the launch ad was over before a location came (MainActivity.finishLaunch)
        EventBus.getDefault().postSticky(new DialogPriorityEvent(DialogPriority.LOCATE_CONFIRM));
        // A dialog priority alone shows nothing while no location has come yet.
        assertNull(ShadowDialog.getLatestDialog());

        EventBus.getDefault().postSticky(place(1, "浙江省", "杭州市", "西湖区"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LocationSuccessDialog);
        Dialog located = ShadowDialog.getLatestDialog();
        // The dialog joins province, city and district with hyphens, unlike the label's city plus
        // district.
        assertEquals("浙江省-杭州市-西湖区", ((TextView) located.findViewById(R.id.tv_location)).getText().toString());
        // Confirming the location dialog lets the whole-hour dialog take its turn right after
        // idling.
        located.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WholeHourDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theHourViewsTakeFrostTouchesBeforeTheirDataAndARefresh() {
        // bars of frosty hours stand within the bar's height
        HourTrendAdapter bars = new HourTrendAdapter();
        // Temperatures of -3, -8 and 0 must each still give a height above zero and no higher than
        // cpt_151dp.
        List<WeatherIndexBean.HoursWeatherInfosBean> frost = hours("-3", "-8", "0");
        bars.updateData(frost);
        int full = app.getResources().getDimensionPixelOffset(R.dimen.cpt_151dp);
        for (WeatherIndexBean.HoursWeatherInfosBean hour : frost) {
            assertTrue(hour.getHeight() > 0 && hour.getHeight() <= full);
        }

        // the chart is dragged and let go before its data came, then shows one row per hour after a refresh
        HourTrendLayout chart = new HourTrendLayout(app);
        HourTrendInfoView row = new HourTrendInfoView(app);
        chart.addView(row);
        // A drag from x 100 to x 80 and a release, all before the chart has any data.
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        chart.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 10, 0));
        chart.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 10, 0));
        // Two setData calls in a row; the row ends with three children, one per hour of the last
        // data, not six.
        chart.setData(hours("3", "5", "4"));
        chart.setData(hours("4", "6", "5"));
        assertEquals(3, row.getChildCount());
    }

    private static List<WeatherIndexBean.HoursWeatherInfosBean> hours(String... temperatures) {
        List<WeatherIndexBean.HoursWeatherInfosBean> hours = new ArrayList<>();
        for (String temperature : temperatures) {
            WeatherIndexBean.HoursWeatherInfosBean hour = new WeatherIndexBean.HoursWeatherInfosBean();
            // Times come from the list size before each add, so three temperatures give "00:00",
            // "01:00" and "02:00".
            hour.setTime(String.format("%02d:00", hours.size()));
            hour.setTemperature(temperature);
            hours.add(hour);
        }
        return hours;
    }
}

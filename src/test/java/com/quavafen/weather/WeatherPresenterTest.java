package com.quavafen.weather;

import static com.quavafen.weather.WeatherTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quavafen.weather.business.weather.LifeIndexBean;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The weather load's rules: the life index cells with the ad cells by index, and one whole-hour tip chain. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPresenterTest {
    private final Application app = WeatherTests.start();
    private WeatherIndexBean loaded;
    private int tips;
    private int loads;

    private final WeatherView view = new WeatherView() {
        @Override
        public void wholeHourTips() {
            tips++;
        }

        @Override
        public void loadDataSuccess(WeatherIndexBean bean) {
            loaded = bean;
            loads++;
        }

        @Override
        public void loadDataFail(int errorCode) {
        }
    };

    @Test
    public void adCellsAreSortedByIndexAfterTheFiveLifeIndexes() {
        load(new WeatherPresenter(app, view));
        // The five life index labels come in this fixed order.
        assertEquals(List.of("穿衣", "感冒指数", "紫外线", "洗车", "舒适度"),
                loaded.getLifeIndexBeanList().stream().map(LifeIndexBean::getLabel).collect(Collectors.toList()));
        // The ad cells come sorted by their index, whatever order the server sent them in.
        assertEquals(List.of(1, 2), loaded.getAdConfigList().stream().map(WeatherIndexBean.AdConfigListBean::getIndex).collect(Collectors.toList()));
    }

    @Test
    public void theTipComesAtOnceOnTheDaysFirstLaunchThenOnEachWholeHourFromOneChain() {
        WeatherPresenter presenter = new WeatherPresenter(app, view);
        load(presenter);
        load(presenter);
        // On the day's first launch each load shows a tip at once.
        assertEquals(2, tips);
        toNextTaskTime();
        // Only one tip comes at the whole hour, so the two loads share a single timer chain.
        assertEquals(3, tips);

        // once the day's tip was shown, a new tab waits for the whole hour
        presenter.markTodayLaunched();
        // Destroying the first presenter stops its chain, so only the new presenter's chain is
        // left.
        presenter.destroy();
        WeatherPresenter later = new WeatherPresenter(app, view);
        load(later);
        // With the day already marked as launched, the load shows no tip at once.
        assertEquals(3, tips);
        toNextTaskTime();
        assertEquals(4, tips);
    }

    private void load(WeatherPresenter presenter) {
        int before = loads;
        presenter.requestWeather("广东省", "深圳市", "南山区", 2);
        // The load is asynchronous; a success callback marks its end.
        waitUntil(() -> loads > before);
    }

    /** Runs the main looper's tasks (the app's other timers too) up to the next tip, then 5 s more (the loads' whole-hour delays differ by seconds). */
    private void toNextTaskTime() {
        int before = tips;
        // The 200-task cap ends the loop if no tip ever comes.
        for (int i = 0; i < 200 && tips == before; i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }
}

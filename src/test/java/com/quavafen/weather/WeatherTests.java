package com.quavafen.weather;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.colorball.host.TestServer;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.mine.WeatherMineFragment;
import com.quavafen.weather.model.LocationModeManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * What the weather tests share: the app with the host setting pointed at the server stand-in (TestServer) and the weather
 * module's state as a new start leaves it, and a tab's host.
 */
final class WeatherTests {
    private WeatherTests() {
    }

    /**
     * Resets state kept in statics and singletons between tests: sticky events, location mode 1
     * with no manual place, and the switch-status flag, so one test's leftovers never reach the
     * next.
     */
    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start();
        EventBus.getDefault().removeAllStickyEvents();
        LocationModeManager.getInstance(app).setMode(1);
        LocationModeManager.getInstance(app).setManualData(null);
        WeatherMineFragment.isNeedUpdateSwitchStatus = false;
        return app;
    }

    static LocationData place(int mode, String province, String city, String district) {
        LocationData data = new LocationData();
        data.setMode(mode);
        data.setProvince(province);
        data.setCity(city);
        data.setDistrict(district);
        return data;
    }

    /** Shows a tab fragment in a plain activity, as the main screen's tab host will. */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views exist when the test reads
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Polls up to 500 times 20 ms (about 10 s), running main-looper work each round. It then runs
     * the looper once more and fails if done is still false.
     */
    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}

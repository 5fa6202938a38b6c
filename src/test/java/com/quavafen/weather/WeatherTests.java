package com.quavafen.weather;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.core.SdkParams;
import com.quavafen.luckyremove.business.config.PermissionUtils2;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.mine.WeatherMineFragment;
import com.quavafen.weather.model.LocationModeManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the weather tests share: the app pointed at the server stand-in, as the app's start leaves it (router, ads callback), and a tab's host. */
final class WeatherTests {
    private WeatherTests() {
    }

    static StubServer start(Application app) {
        StubServer server = StubServer.start();
        ARouter.init(app);
        PermissionUtils2.saveMainHost(app, server.baseUrl());
        EventBus.getDefault().removeAllStickyEvents();
        // set by the ads bootstrap at app start
        WeatherAppHolder.getInstance().setApplication(app);
        WeatherAppHolder.getInstance().setAdsCallback(SdkParams.builder());
        LocationModeManager.getInstance(app).setMode(1);
        LocationModeManager.getInstance(app).setManualData(null);
        WeatherMineFragment.isNeedUpdateSwitchStatus = false;
        return server;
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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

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

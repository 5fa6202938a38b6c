package com.quavafen.weather;

import static com.quavafen.weather.WeatherTests.host;
import static com.quavafen.weather.WeatherTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Switch;

import com.quavafen.luckyremove.business.config.HostSetting;
import com.quavafen.weather.mine.WeatherMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The weather "mine" tab: its two switches are the user's settings on the server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherMineTest {
    private static final String UPDATE = "currency-service-api/api/weatheruser/updateUserStatus";
    private final Application app = WeatherTests.start();
    /** A server of its own, new each test: a test here replaces the answer of a path. */
    private final StubServer server = StubServer.start();

    @Before
    public void setUp() {
        // The app's requests go to this test's server.
        HostSetting.saveMainHost(app, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSwitchTurnedOffIsOffOnTheNextOpen() {
        Switch warn = open(R.id.switch1);
        warn.performClick();
        // The test waits until the update reaches the server; otherwise the next open could read
        // the old setting.
        waitUntil(() -> UPDATE.equals(server.lastPath()));

        Switch warnAgain = open(R.id.switch1);
        assertFalse(warnAgain.isChecked());
    }

    @Test
    public void aRefusedChangeIsRolledBackOnce() throws Exception {
        int[] refused = new int[1];
        // Every update is refused, and each call is counted.
        server.route(UPDATE, call -> {
            refused[0]++;
            return StubServer.fail(500, "busy");
        });
        Switch bar = open(R.id.switch2);
        bar.performClick();
        // After the refusal the switch goes back to on.
        waitUntil(() -> refused[0] == 1 && bar.isChecked());
        // About 300 ms more of looper time shows the rollback sends no second update.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, refused[0]);
        assertTrue(bar.isChecked());
    }

    /** Opens the tab and waits for the server's settings (both on for a new user) to reach the switches. */
    private Switch open(int id) {
        WeatherMineFragment tab = host(new WeatherMineFragment());
        Switch notificationBar = tab.getView().findViewById(R.id.switch2);
        // The test waits on switch2 whatever id was asked for, because a new user starts with both
        // switches on.
        waitUntil(notificationBar::isChecked);
        return tab.getView().findViewById(id);
    }
}

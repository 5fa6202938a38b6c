package com.quavafen.luckyremove.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quavafen.luckyremove.business.module.BusinessModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server host setting: production until a host is chosen, and a chosen host (a test server)
 * is what the library reads again at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class HostSettingTest {

    @Test
    public void chosenHostOutlivesARestartAndMarksATestServer() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh install: the start reads no saved host.
        BusinessModule.init(app, false);
        assertEquals(HostSetting.PROD_HOST, HostSetting.getMainHost());
        assertEquals(HostSetting.PROD_HOST, HostSetting.getWebHost());
        assertFalse(ConfigChecker.isTestEnvironment());

        HostSetting.saveMainHost(app, "http://dev.server.example/");
        HostSetting.saveWebHost(app, "http://dev.server.example/web/");
        // The next start reads the chosen hosts back.
        BusinessModule.init(app, false);

        assertEquals("http://dev.server.example/", HostSetting.getMainHost());
        assertEquals("http://dev.server.example/web/", HostSetting.getWebHost());
        // A chosen non-production host is what makes isTestEnvironment true.
        assertTrue(ConfigChecker.isTestEnvironment());
    }
}

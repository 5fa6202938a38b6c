package com.quavafen.colorball.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.aboutus.AboutusActivity;
import com.quavafen.colorball.module.debug.SwitchEnvironmentActivity;
import com.quavafen.colorball.module.test.TestSettingActivity;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.config.PermissionUtils2;
import com.quavafen.luckyremove.business.constants.AppConfig;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** About us and the two debug pages of the settings, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class SettingSubPagesTest {
    private final StubServer server = StubServer.start();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start(server);
        ConfigChecker.setDebug(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutUsShowsNameAndVersionAndGoesBack() {
        AboutusActivity page = AppHost.open(AboutusActivity.class, "/main/AboutusPage");
        assertEquals("ColorBall", AppHost.text(page, R.id.tv_aboutus_name));
        assertEquals("版本号 V1.3.4", AppHost.text(page, R.id.tv_aboutus_version));
        AppHost.click(page.findViewById(R.id.img_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void environmentSwitchStoresBothHostsAndClearsCachedTabs() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("main_content_list", "[{\"id\":8}]");
        prefs.commit();
        SwitchEnvironmentActivity page = AppHost.open(SwitchEnvironmentActivity.class, "/debug/switchEnvironment");
        AppHost.click(page.findViewById(R.id.rb1));
        AppHost.click(page.findViewById(R.id.switch_btn));
        assertEquals("http://dev.server.example/", PermissionUtils2.getMainHost());
        assertEquals("http://dev.server.example/", PermissionUtils2.getWebHost());
        assertEquals("http://dev.server.example/", RequestHeaders.getServerHost(ConfigChecker.check()));
        assertEquals("", prefs.getString("main_content_list", null));

        SwitchEnvironmentActivity again = AppHost.open(SwitchEnvironmentActivity.class, "/debug/switchEnvironment");
        AppHost.click(again.findViewById(R.id.rb2));
        AppHost.click(again.findViewById(R.id.switch_btn));
        assertEquals(PermissionUtils2.PROD_HOST, PermissionUtils2.getMainHost());
        assertEquals(PermissionUtils2.PROD_HOST, PermissionUtils2.getWebHost());
    }

    @Test
    public void testSettingsCheckChannelAndDeviceIdThenRestoreDefaults() {
        AppConfig.setChannelCode("1001");
        String defaultDevice = CommonUtils.getDefaultDeviceId(app);
        TestSettingActivity page = AppHost.open(TestSettingActivity.class, "/debug/settingInfoPage");
        EditText channel = page.findViewById(R.id.et_setting_channel);
        EditText device = page.findViewById(R.id.et_setting_device);
        View save = page.findViewById(R.id.btn_test_info_save);
        assertEquals("1001", channel.getText().toString());

        channel.setText("20#2");
        AppHost.click(save);
        assertEquals("渠道只能是数字", AppHost.toast());
        channel.setText("2002");
        device.setText("dev42");
        AppHost.click(save);
        assertEquals("2002", ChannelUtils.getChannel(app));
        assertEquals("dev42", CommonUtils.getDeviceId(app));
        device.setText("设备");
        AppHost.click(save);
        assertEquals("设备号只能是数字或者英文", AppHost.toast());
        assertEquals("dev42", CommonUtils.getDeviceId(app));
        device.setText("");
        AppHost.click(save);
        assertEquals(defaultDevice, CommonUtils.getDeviceId(app));

        AppHost.click(page.findViewById(R.id.btn_test_info_clear));
        AppHost.confirm();
        assertEquals("1001", ChannelUtils.getChannel(app));
        assertEquals("1001", channel.getText().toString());
        assertEquals(defaultDevice, device.getText().toString());
    }
}

/*
 * Tests the settings screen opened by route and the settings tab hosted in a bare
 * AppCompatActivity, both backed by a StubServer that issues login tokens. A stored token decides
 * the bind row: without one the row opens the login page, with one it unbinds after a confirm.
 * Other tests open about us, the environment switch and the test settings page by their routes,
 * and check what each stores. The server starts when each test instance is made; setUp starts the
 * app host and turns the debug flag off, so debug rows stay hidden unless a test turns it on.
 */
package com.quavafen.colorball.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.colorball.R;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.aboutus.AboutusActivity;
import com.quavafen.colorball.module.debug.SwitchEnvironmentActivity;
import com.quavafen.colorball.module.mine.MineFragment;
import com.quavafen.colorball.module.mineSetting.SettingMineFragment;
import com.quavafen.colorball.module.test.TestSettingActivity;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.config.HostSetting;
import com.quavafen.luckyremove.business.constants.AppConfig;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.net.bean.account.UserInfo;
import com.quavafen.luckyremove.business.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The settings screen (its route) and the settings tab (tab id 8, here in a host activity): WeChat bind or unbind by token,
 * and their rows; about us and the two debug pages of the settings, opened by their routes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
    /**
     * Runs at construction, before setUp; JUnit makes one instance per test, so each test gets its
     * own server.
     */
    private final StubServer server = TestServer.start();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // The debug flag is static and one test sets it true, so each test starts with it off.
        ConfigChecker.setDebug(false);
    }

    @Test
    public void settingScreenBindsWithoutTokenAndUnbindsWithOne() throws Exception {
        SettingActivity page = AppHost.open(SettingActivity.class, "/main/SettingPage");
        assertEquals("设置中心", AppHost.text(page, R.id.tv_title));
        assertEquals("登录绑定微信", AppHost.text(page, R.id.tv_wechat_login));
        assertEquals(View.GONE, page.findViewById(R.id.activity_setting_environment_debug_info_icon).getVisibility());
        // With no token the row starts the login page.
        AppHost.click(page.findViewById(R.id.activity_wechat_login));
        assertEquals("com.quavafen.colorball.module.login.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Logs in straight against the server with a device id and an openid; the token in its
        // data is what the page reads as bound.
        JSONObject login = AppHost.post(server, "tool-step-service/api/user/login", "devA", new JSONObject().put("wxOpenid", "oA"));
        AccountInfo.saveToken(app, login.getJSONObject("data").getString("token"));
        // Opened again after saving the token, so the label reflects the stored token.
        SettingActivity bound = AppHost.open(SettingActivity.class, "/main/SettingPage");
        assertEquals("取消绑定微信", AppHost.text(bound, R.id.tv_wechat_login));
        AppHost.click(bound.findViewById(R.id.activity_wechat_login));
        AppHost.confirm();
        // Unbinding answers asynchronously, so the label is polled; afterwards the token is an
        // empty string.
        AppHost.waitFor(() -> "登录绑定微信".equals(AppHost.text(bound, R.id.tv_wechat_login)));
        assertEquals("", AccountInfo.getToken(app));
        assertEquals("取消绑定成功", AppHost.toast());
    }

    @Test
    public void settingTabShowsDebugRowAndOpensAboutUs() {
        ConfigChecker.setDebug(true);
        // A bare host activity, so the tab is checked outside the main page.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingMineFragment tab = new SettingMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        assertEquals("登录绑定微信", ((TextView) root.findViewById(R.id.tv_wechat_login)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.activity_setting_debug_info).getVisibility());
        AppHost.click(root.findViewById(R.id.activity_setting_about_us));
        AboutusActivity about = AppHost.next(AboutusActivity.class);
        assertEquals("ColorBall", AppHost.text(about, R.id.tv_aboutus_name));
        AppHost.click(root.findViewById(R.id.activity_setting_debug_info));
        // The debug row, shown only because the flag is on, opens the test settings page.
        AppHost.next(TestSettingActivity.class);
    }

    @Test
    public void settingTabLogsOutWhenTheAnswerComesAfterTheTabIsGone() throws Exception {
        JSONObject login = AppHost.post(server, "tool-step-service/api/user/login", "devM", new JSONObject().put("wxOpenid", "oM"));
        AccountInfo.saveToken(app, login.getJSONObject("data").getString("token"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingMineFragment tab = new SettingMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppHost.click(tab.getView().findViewById(R.id.activity_wechat_login));
        // confirmed, and the tab is gone before the request is even sent
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tab is removed right after confirming, before any answer can come back.
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // The logout must still take effect with no tab left to receive the answer.
        AppHost.waitFor(() -> !AccountInfo.isLogin(app));
    }

    @Test
    public void mineTabShowsTheFirstBalanceWithoutAGainAndKeepsItWithoutUserInfo() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment tab = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the tab visible before any balance is given.
        tab.setUserVisibleHint(true);
        UserInfo info = new UserInfo();
        info.setCoin(800);
        tab.updateUserInfo(info);
        // The first balance, 800, is shown without a dialog, since there is no earlier balance to
        // gain from.
        assertNull(ShadowDialog.getLatestDialog());
        // Null user info changes nothing; the coin text keeps 800.
        tab.updateUserInfo(null);
        assertEquals("800", ((TextView) tab.getView().findViewById(R.id.tv_coin)).getText().toString());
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
        // Seeds a cached tab list so that its clearing can be seen; commit writes it before the
        // page opens.
        prefs.putString("main_content_list", "[{\"id\":8}]");
        prefs.commit();
        SwitchEnvironmentActivity page = AppHost.open(SwitchEnvironmentActivity.class, "/debug/switchEnvironment");
        AppHost.click(page.findViewById(R.id.rb1));
        AppHost.click(page.findViewById(R.id.switch_btn));
        // The first choice sets the main host, the web host and the request headers' host to the
        // same address.
        assertEquals("http://dev.server.example/", HostSetting.getMainHost());
        assertEquals("http://dev.server.example/", HostSetting.getWebHost());
        assertEquals("http://dev.server.example/", RequestHeaders.getServerHost(ConfigChecker.isTestEnvironment()));
        // Cleared to an empty string rather than removed: a removed key would return the null
        // default here.
        assertEquals("", prefs.getString("main_content_list", null));

        SwitchEnvironmentActivity again = AppHost.open(SwitchEnvironmentActivity.class, "/debug/switchEnvironment");
        AppHost.click(again.findViewById(R.id.rb2));
        AppHost.click(again.findViewById(R.id.switch_btn));
        // The second choice puts both hosts back to PROD_HOST.
        assertEquals(HostSetting.PROD_HOST, HostSetting.getMainHost());
        assertEquals(HostSetting.PROD_HOST, HostSetting.getWebHost());
    }

    @Test
    public void testSettingsCheckChannelAndDeviceIdThenRestoreDefaults() {
        // 1001 is the channel that the clear button must restore at the end.
        AppConfig.setChannelCode("1001");
        // Read before any override, to compare with after the device field is emptied and after
        // the clear.
        String defaultDevice = CommonUtils.getDefaultDeviceId(app);
        TestSettingActivity page = AppHost.open(TestSettingActivity.class, "/debug/settingInfoPage");
        EditText channel = page.findViewById(R.id.et_setting_channel);
        EditText device = page.findViewById(R.id.et_setting_device);
        View save = page.findViewById(R.id.btn_test_info_save);
        assertEquals("1001", channel.getText().toString());

        // "20#2" holds a non-digit, so saving is refused with a toast.
        channel.setText("20#2");
        AppHost.click(save);
        assertEquals("渠道只能是数字", AppHost.toast());
        channel.setText("2002");
        device.setText("dev42");
        AppHost.click(save);
        assertEquals("2002", ChannelUtils.getChannel(app));
        assertEquals("dev42", CommonUtils.getDeviceId(app));
        // Non-ASCII letters are refused and the earlier id "dev42" is kept.
        device.setText("设备");
        AppHost.click(save);
        assertEquals("设备号只能是数字或者英文", AppHost.toast());
        assertEquals("dev42", CommonUtils.getDeviceId(app));
        // An empty device field brings back the default id.
        device.setText("");
        AppHost.click(save);
        assertEquals(defaultDevice, CommonUtils.getDeviceId(app));

        AppHost.click(page.findViewById(R.id.btn_test_info_clear));
        // Clearing asks first; after confirming, the channel and both fields show the defaults
        // again.
        AppHost.confirm();
        assertEquals("1001", ChannelUtils.getChannel(app));
        assertEquals("1001", channel.getText().toString());
        assertEquals(defaultDevice, device.getText().toString());
    }
}

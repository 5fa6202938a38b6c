package com.quavafen.colorball.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.aboutus.AboutusActivity;
import com.quavafen.colorball.module.mineSetting.SettingMineFragment;
import com.quavafen.colorball.module.test.TestSettingActivity;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.config.ConfigChecker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The settings screen (its route) and the settings tab (tab id 8, here in a host activity): WeChat bind or unbind by token, and their rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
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
    public void settingScreenBindsWithoutTokenAndUnbindsWithOne() throws Exception {
        SettingActivity page = AppHost.open(SettingActivity.class, "/main/SettingPage");
        assertEquals("设置中心", AppHost.text(page, R.id.tv_title));
        assertEquals("登录绑定微信", AppHost.text(page, R.id.tv_wechat_login));
        assertEquals(View.GONE, page.findViewById(R.id.activity_setting_environment_debug_info_icon).getVisibility());
        AppHost.click(page.findViewById(R.id.activity_wechat_login));
        assertEquals("com.quavafen.colorball.module.login.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        JSONObject login = AppHost.post(server, "tool-step-service/api/user/login", "devA", new JSONObject().put("wxOpenid", "oA"));
        AccountInfo.saveToken(app, login.getJSONObject("data").getString("token"));
        SettingActivity bound = AppHost.open(SettingActivity.class, "/main/SettingPage");
        assertEquals("取消绑定微信", AppHost.text(bound, R.id.tv_wechat_login));
        AppHost.click(bound.findViewById(R.id.activity_wechat_login));
        AppHost.confirm();
        AppHost.waitFor(() -> "登录绑定微信".equals(AppHost.text(bound, R.id.tv_wechat_login)));
        assertEquals("", AccountInfo.getToken(app));
        assertEquals("取消绑定成功", AppHost.toast());
    }

    @Test
    public void settingTabShowsDebugRowAndOpensAboutUs() {
        ConfigChecker.setDebug(true);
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
        AppHost.next(TestSettingActivity.class);
    }
}

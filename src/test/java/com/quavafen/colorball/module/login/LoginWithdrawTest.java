/*
 * Tests WeChat login, the device-account choice, the game's silent login and withdrawal, and the
 * withdraw pages against the test server. Each test starts from an empty saved token, and from a
 * WeChat user only if it sets one with UMShareAPI.setInstalledUser; tearDown undoes that setting.
 * Login events are counted through an EventBus subscription, and the JavaScript sent to a Game
 * activity is gathered in game. Some accounts are created by posting straight to the server with
 * AppHost.post under chosen device ids. Polling with AppHost.waitFor bridges the network threads
 * and the main looper.
 */
package com.quavafen.colorball.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.setting.SettingActivity;
import com.quavafen.colorball.module.withdraw.WithdrawDetailActivity;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.e.LoginEvent;
import com.quavafen.luckyremove.business.permission.TestOverrides;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** WeChat login, the account choice, the game's silent login and withdrawal, and the withdraw pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithdrawTest {
    /**
     * Started in the field initializer, so the server and host settings exist before setUp runs.
     */
    private final StubServer server = TestServer.start();
    /**
     * Types of the LoginEvents received, in arrival order, filled by onLogin while the
     * subscription from setUp lasts.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Everything the game has been sent so far. Drained bridge output is kept here, so a status
     * seen on an earlier poll still counts.
     */
    private final List<String> game = new ArrayList<>();
    private Application app;

    /** The game screen, whose JS receives the withdraw status. */
    public static class Game extends Cocos2dxActivity {
    }

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        AccountInfo.saveToken(app, "");
        // Registered here and unregistered in tearDown, so a test instance receives events only
        // during its own test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Undoes setInstalledUser, so a test that sets no WeChat user does not see one left by an
        // earlier test.
        UMShareAPI.setInstalledUser(SHARE_MEDIA.WEIXIN, null, null, null);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event.getType());
    }

    /**
     * Called repeatedly from waitFor. For status "1" it looks for the exact call
     * "cc.game.emit('withdrawStatus', 1)".
     */
    private boolean gameGot(String status) {
        game.addAll(Cocos2dxJavascriptJSBridge.takeEvaluated());
        return game.contains("cc.game.emit('withdrawStatus', " + status + ")");
    }

    @Test
    public void loginPageNeedsWeChatThenSavesTheTokenOfTheOneAccount() throws Exception {
        LoginActivity page = AppHost.open(LoginActivity.class, "/account/login");
        AppHost.click(page.findViewById(R.id.btn_wechat_login));
        // No WeChat user is set yet, so the first tap only shows the toast.
        assertEquals("请先安装微信", AppHost.toast());

        UMShareAPI.setInstalledUser(SHARE_MEDIA.WEIXIN, "u1", "Tom", "http://img/1.png");
        AppHost.click(page.findViewById(R.id.btn_wechat_login));
        AppHost.waitFor(page::isFinishing);
        assertTrue(AccountInfo.isLogin(app));
        // The first event recorded has type 3.
        assertEquals(3, (int) events.get(0));
        SettingActivity settings = AppHost.open(SettingActivity.class, "/main/SettingPage");
        assertEquals("取消绑定微信", ((TextView) settings.findViewById(R.id.tv_wechat_login)).getText().toString());
    }

    @Test
    public void severalDeviceAccountsOpenTheChoiceAndConfirmLogsInAsTheChosenOne() throws Exception {
        UMShareAPI.setInstalledUser(SHARE_MEDIA.WEIXIN, "u2", "Amy", "http://img/2.png");
        LoginActivity first = AppHost.open(LoginActivity.class, "/account/login");
        AppHost.click(first.findViewById(R.id.btn_wechat_login));
        AppHost.waitFor(first::isFinishing);
        // The same WeChat user on a second device that has earned coins.
        AccountInfo.saveToken(app, "");
        // The next requests come from device devB; the coin click earns that device's account the
        // coins shown below.
        TestOverrides.saveDeviceId("devB");
        TestOverrides.applyChanges();
        AppHost.post(server, "tool-step-service/api/clickCoin", "devB", new JSONObject().put("coinId", 1));

        LoginActivity second = AppHost.open(LoginActivity.class, "/account/login");
        AppHost.click(second.findViewById(R.id.btn_wechat_login));
        AppHost.waitFor(second::isFinishing);
        // With two device accounts for the same WeChat user, the login page finishes and opens the
        // choice instead of logging straight in.
        SelectDeviceActivity choice = AppHost.next(SelectDeviceActivity.class);
        assertEquals("devB", ((TextView) choice.findViewById(R.id.tv_device_two)).getText().toString());
        assertEquals("现金豆:  50", ((TextView) choice.findViewById(R.id.tv_device_two_coin)).getText().toString());
        assertEquals("约0.01元", ((TextView) choice.findViewById(R.id.tv_device_two_rate)).getText().toString());
        AppHost.click(choice.findViewById(R.id.rl_two));
        AppHost.click(choice.findViewById(R.id.btn_select_confirm));
        AppHost.waitFor(choice::isFinishing);
        // The second row is entry 1 of the list, and its token is the one saved.
        assertEquals(choice.selectDeviceBean.getList().get(1).getToken(), AccountInfo.getToken(app));
        // One event for the first login and one for the confirmed choice.
        assertEquals(2, events.size());
    }

    @Test
    public void aLogoutAnsweredAfterTheScreenIsGoneStillLogsOut() throws Exception {
        JSONObject login = AppHost.post(server, "tool-step-service/api/user/login", "devL", new JSONObject().put("wxOpenid", "oL"));
        AccountInfo.saveToken(app, login.getJSONObject("data").getString("token"));
        // A null view and an immediate onDestroy: the logout answer arrives with no screen left.
        LoginPresenter presenter = new LoginPresenter(app, null);
        presenter.logout();
        presenter.onDestroy();
        // Event type 4 comes from the logout answer, delivered after the presenter is destroyed.
        AppHost.waitFor(() -> events.contains(4));
        assertEquals("", AccountInfo.getToken(app));
    }

    @Test
    public void silentLoginWithdrawsTheBallsAndTellsTheGame() throws Exception {
        // A running Cocos activity, which receives the status that gameGot looks for.
        Robolectric.buildActivity(Game.class).setup();
        UMShareAPI.setInstalledUser(SHARE_MEDIA.WEIXIN, "u3", "Bob", "http://img/3.png");
        // The withdrawal's extras travel with the route, as the game sends them.
        ARouter.getInstance().build("/account/transparentLogin").withInt("withdrawType", 1).withInt("ballCount", 5).navigation();
        Activity page = AppHost.next(TransparentLoginActivity.class);
        AppHost.waitFor(() -> gameGot("1"));
        assertTrue(page.isFinishing());
        assertTrue(AccountInfo.isLogin(app));
    }

    @Test
    public void withdrawStatusIsCancelWithoutWeChatAndFailureWhenRefusedOrEmpty() throws Exception {
        Robolectric.buildActivity(Game.class).setup();
        ARouter.getInstance().build("/account/transparentLogin").withInt("withdrawType", 1).withInt("ballCount", 5).navigation();
        AppHost.next(TransparentLoginActivity.class);
        // No WeChat user is set in this test, so the silent login ends with status 3.
        AppHost.waitFor(() -> gameGot("3"));

        List<Integer> statuses = new ArrayList<>();
        // Still logged out here, since setUp cleared the token; this gives the first status.
        WithdrawHelper.requestWithdraw(app, 5, statuses::add);
        AppHost.waitFor(() -> statuses.size() == 1);
        JSONObject login = AppHost.post(server, "tool-step-service/api/user/login", "devC", new JSONObject().put("wxOpenid", "oC"));
        AccountInfo.saveToken(app, login.getJSONObject("data").getString("token"));
        // Logged in now as devC's account, with zero balls; this gives the second status.
        WithdrawHelper.requestWithdraw(app, 0, statuses::add);
        AppHost.waitFor(() -> statuses.size() == 2);
        assertEquals("[2, 2]", statuses.toString());
    }

    @Test
    public void withdrawPageScriptAsksForLoginAndIsReloadedForTheLoggedInUser() throws Exception {
        // A device of its own: the login below lands on the device's account, which has withdrawn nothing yet.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "withdraw-page");
        WithdrawDetailActivity detail = AppHost.open(WithdrawDetailActivity.class, "/withdraw/detail");
        View web = detail.findViewById(R.id.with_draw_webview);
        // AppHost.page refetches the URL the web view last loaded, with its headers, so this is
        // the page as loaded for a logged-out user.
        assertTrue(AppHost.page(web).contains("登录后查看提现明细"));
        AppHost.bridge(web).call("enableReloadWhenLogin", "{\"enable\":true}");
        // Enabling reload before asking for login makes the web view load again once the login
        // finishes.
        AppHost.bridge(web).call("login", "{}");
        LoginActivity login = AppHost.next(LoginActivity.class);
        UMShareAPI.setInstalledUser(SHARE_MEDIA.WEIXIN, "u4", "Ann", "http://img/4.png");
        AppHost.click(login.findViewById(R.id.btn_wechat_login));
        AppHost.waitFor(login::isFinishing);
        // The same lookup now returns the page for the new account.
        assertTrue(AppHost.page(web).contains("暂无提现记录"));
    }
}

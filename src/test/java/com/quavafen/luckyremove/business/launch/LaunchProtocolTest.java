/*
 * Sends launch protocol JSON through AppVersion.launch, mostly wrapped by jump in an
 * ownerJumpProtocol envelope. The tests check which dialog opens and its text, and which EventBus
 * events reach a subscriber. They also check which activity each native page command starts, which
 * input the protocol strategy turns away, and which signals appear in the SceneAdLaunch log. setUp
 * gives the device its own ANDROID_ID, and tearDown resets the static flags and status holders the
 * tests change.
 */
package com.quavafen.luckyremove.business.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.obraren.sceneadsdk.core.AppVersion;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.dialog.award.CountdownDialogActivity;
import com.quavafen.colorball.module.dialog.award.StepRewardDialogActivity;
import com.quavafen.colorball.module.dialog.award.VideoDialogActivity;
import com.quavafen.colorball.module.dialog.coinAward.CoinAwardDialogActivity;
import com.quavafen.colorball.module.sign.SignAwardDialogActivity;
import com.quavafen.luckyremove.business.bean.GameGiftInfo;
import com.quavafen.luckyremove.business.e.FlagItem;
import com.quavafen.luckyremove.business.e.ItemInfo;
import com.quavafen.luckyremove.business.e.JsonItem;
import com.quavafen.luckyremove.business.e.TaskItem;
import com.quavafen.luckyremove.business.launch.protocol.LaunchAdStatus;
import com.quavafen.luckyremove.business.launch.protocol.ProtocolLaunchStrategy;
import com.quavafen.luckyremove.business.launch.protocol.StepCounterStatus;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The launch protocol as pages and the game hand it to the ad SDK's dispatcher (AppVersion.launch). */
@RunWith(RobolectricTestRunner.class)
public class LaunchProtocolTest {
    private Application app;
    /**
     * Collects every event posted while this instance is registered; each test gets a fresh
     * instance, so the list starts empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // A distinct ANDROID_ID keeps this class's device apart from the devices used by other
        // test classes on the test server.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "launch-protocol");
    }

    @After
    public void tearDown() {
        // These are static, so without the reset a cold launch or a status set in one test would
        // change the outcome of the next.
        LaunchAdTimer.coldLaunch = false;
        LaunchAdStatus.reset();
        StepCounterStatus.reset();
    }

    private void launch(String json) {
        // Every single quote becomes a double quote so the JSON can be written inline; as a
        // result, no value can contain a literal apostrophe.
        AppVersion.launch(app, json.replace('\'', '"'));
    }

    private void jump(String type, String param) {
        // For example, jump("stepType", "{'useSystemCount':true}") sends
        // {"type":"ownerJumpProtocol","param":{"type":"stepType","param":{"useSystemCount":true}}}.
        launch("{'type':'ownerJumpProtocol','param':{'type':'" + type + "','param':" + param + "}}");
    }

    /** The page the last command started (some pages come with other parts of the app, so by class name). */
    private Intent started() {
        // Idling first runs any posted start. getNextStartedActivity then removes the intent it
        // returns, so each call consumes one intent, and it gives null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pages_showWhatTheCallerHandsThem() throws Exception {
        jump("VideoRewardDialog", "{'rewardCoin':88,'coinId':1}");
        assertEquals("恭喜获得88现金豆", AppHost.text(AppHost.next(VideoDialogActivity.class), R.id.tv_award_msg));
        // config is a JSON string nested inside param; after the quote swap, the doubled backslash
        // becomes a JSON escape, so config arrives as the string {"reward":30}.
        jump("stepRewardDialog", "{'type':1,'config':'{\\'reward\\':30}'}");
        assertEquals("步数奖励30现金豆", AppHost.text(AppHost.next(StepRewardDialogActivity.class), R.id.tv_award_msg));
        jump("stepCountdownDialog", "{'time':90000}");
        assertEquals("距离步数达标还有01:30", AppHost.text(AppHost.next(CountdownDialogActivity.class), R.id.tv_award_msg));

        jump("coinRewardDialog", "{'config':'{\\'reward\\':20}'}");
        CoinAwardDialogActivity coin = AppHost.next(CoinAwardDialogActivity.class);
        assertEquals("恭喜获得20现金豆", AppHost.text(coin, R.id.tv_award_msg));
        AppHost.click(coin.findViewById(R.id.tv_award_extra));
        // The extra reward comes back from the server asynchronously, so the text is polled rather
        // than checked once.
        AppHost.waitFor(() -> AppHost.text(coin, R.id.tv_award_msg).equals("额外获得100现金豆"));
        // The extra reward is once per user: the server refuses the second.
        jump("coinRewardDialog", "{'config':''}");
        CoinAwardDialogActivity again = AppHost.next(CoinAwardDialogActivity.class);
        AppHost.click(again.findViewById(R.id.tv_award_extra));
        AppHost.waitFor(() -> "领取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void events_reachTheStepPage() {
        // The test registers only around the jumps and unregisters in finally, so a failure cannot
        // leave this instance subscribed.
        EventBus.getDefault().register(this);
        try {
            jump("stepType", "{'useSystemCount':true}");
            jump("stepNewUserRewardDialog", "{'coin':5}");
            jump("webPageHeight", "{'height':0}");
            jump("webPageHeight", "{'height':640}");
            jump("cocosEvent", "{'type':'gameShopGift','giftType':2,'giftNum':3}");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Five jumps yield four events, because the height-0 jump posts none; that puts the 640
        // height at index 2.
        assertEquals(4, events.size());
        assertFalse(((FlagItem) events.get(0)).isEnabled());
        assertEquals("stepNewUserRewardDialog", ((JsonItem) events.get(1)).getName());
        assertEquals(5, ((JsonItem) events.get(1)).getPayload().optInt("coin"));
        assertEquals(640, ((ItemInfo) events.get(2)).getCount());
        TaskItem gift = (TaskItem) events.get(3);
        assertEquals(3, gift.getType());
        assertEquals(3, ((GameGiftInfo) gift.getData()).getGiftNum());
    }

    @Test
    public void settings_openTheNativePages() {
        launch("{'type':'gotoNativePage','param':'AboutUsPage'}");
        assertEquals("com.quavafen.colorball.module.aboutus.AboutusActivity", started().getComponent().getClassName());
        launch("{'type':'gotoNativePage','param':'PrivacyPage'}");
        Intent privacy = started();
        // PrivacyPage and Feedback both start a page carrying title and html extras; the html is
        // the server path with funid 1 or funid 11.
        assertEquals("《天气球球隐私政策》", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("html").endsWith("common?funid=1&appid=1"));
        launch("{'type':'gotoNativePage','param':'Feedback'}");
        assertTrue(started().getStringExtra("html").endsWith("common?funid=11&appid=1"));
        launch("{'type':'settingPage'}");
        assertEquals("com.quavafen.colorball.module.setting.SettingActivity", started().getComponent().getClassName());
        launch("{'type':'cocosLogin','param':{'type':'withdrawCall','ballCount':12}}");
        Intent login = started();
        assertEquals("com.quavafen.colorball.module.login.TransparentLoginActivity", login.getComponent().getClassName());
        assertEquals(12, login.getIntExtra("ballCount", 0));
    }

    @Test
    public void signInDialog_onlyVersion2_andNoTypeIsRefused() {
        ProtocolLaunchStrategy strategy = new ProtocolLaunchStrategy();
        // The strategy is called directly to read its result. Input with no top-level type must
        // come back false, and so must signInDialog at version 1.
        assertFalse(strategy.a(app, "{\"param\":{\"type\":\"SignPage\"}}"));
        assertFalse(strategy.a(app, "{\"type\":\"signInDialog\",\"version\":1,\"param\":{\"config\":\"{}\"}}"));
        assertNull(started());
        launch("{'type':'signInDialog','version':2,'param':{'config':'{}'}}");
        assertEquals(SignAwardDialogActivity.class.getName(), started().getComponent().getClassName());
    }

    private int messages(String message) {
        // Counts the SceneAdLaunch log lines whose text is exactly "message " followed by the
        // signal, across everything logged so far in the test.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SceneAdLaunch")) {
            n += item.msg.equals("message " + message) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void signals_launchAdOnColdLaunchOnly_stepSupportOnceCounterReady() {
        LaunchAdStatus.setLaunchFinished(true);
        launch("{'type':'componentDidMount'}");
        // With the launch finished but no cold launch, componentDidMount must log no
        // finishLaunchAd; only after coldLaunch is set does the same call log it, once.
        assertEquals(0, messages("AppTag=finishLaunchAd"));
        LaunchAdTimer.coldLaunch = true;
        launch("{'type':'componentDidMount'}");
        assertEquals(1, messages("AppTag=finishLaunchAd"));

        StepCounterStatus.setSupport(true, true);
        // Setting the support status alone logs nothing; the signal appears once the page asks
        // through isSupportStepCounter.
        assertEquals(0, messages("AppIsSupportStepTag=true"));
        jump("isSupportStepCounter", "{}");
        assertEquals(1, messages("AppIsSupportStepTag=true"));

        LaunchAdTimer.adPending = true;
        jump("LaunchAdActivity", "{'isShow':false}");
        // isShow false must clear the pending launch ad flag.
        assertFalse(LaunchAdTimer.adPending);
    }
}

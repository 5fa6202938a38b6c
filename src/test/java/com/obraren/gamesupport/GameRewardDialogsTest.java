/*
 * Drives the game's reward dialogs on a Robolectric activity against a StubServer. Each dialog is
 * opened the way the comments say CocosInterfaceImpl opens it, and the test checks the amounts,
 * coins, toasts and close timing shown in its views. Expected money is always the balance read
 * before the action plus the claimed amount, so earlier claims on the shared server do not matter.
 * The helpers turn the asynchronous API callbacks into blocking waits: await polls a condition and
 * idles the main looper between polls. Tests that replace a route keep the old Route and put it
 * back in a finally block, because the server is static and shared by every test.
 */
package com.obraren.gamesupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obraren.gamesupport.api.RedpackApi;
import com.obraren.gamesupport.api.RewardApi;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.gamesupport.data.CommonRewardReceiveBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.data.resp.Callback;
import com.obraren.gamesupport.general.GeneralRewardDialog;
import com.obraren.gamesupport.general.reward.RewardDoubleEvent;
import com.obraren.gamesupport.money_balance.MoneyBalanceDialog;
import com.obraren.gamesupport.money_reward.MoneyRewardDialog;
import com.obraren.gamesupport.money_reward.MoneyRewardDialog2;
import com.obraren.gamesupport.money_reward.MoneyRewardResultDialog;
import com.obraren.gamesupport.newuser.NewUserDialog;
import com.obraren.gamesupport.newuser.NewUserDialog2;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.coin.manager.CoinManager;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.quavafen.colorball.host.TestServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.bridge.CocosCompletionHandler;
import org.cocos2dx.javascript.cocosInterface.CocosInterfaceImpl;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The game's reward dialogs, opened as CocosInterfaceImpl opens them (OpenNewBirdRed, OpenGameRed, OpenBalanceDialog,
 * OpenGeneralDialog), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRewardDialogsTest {
    /** The JVM's one server (the APIs read their host once, when their class loads); replaced answers are put back. */
    private static StubServer server;
    /**
     * Request paths whose answers some tests replace; the countdown paths end in the config keys 8
     * and 5 that the countdown test names.
     */
    private static final String COUNTDOWN_NEW_USER = "scenead_activity_service/api/gamebaseconfig/queryBaseConfig/8";
    private static final String COUNTDOWN_RED_PACKET = "scenead_activity_service/api/gamebaseconfig/queryBaseConfig/5";
    private static final String PRE_RECEIVE = "currency-service-api/api/preReceive";
    private static final String CLOSE_TYPE = "tool-step-service/api/ab/qqTableScreen";

    /**
     * A plain Activity built fresh for each test; every dialog here is created on it.
     */
    private Activity activity;
    /**
     * Counts dismiss-listener calls and Cocos completion callbacks; JUnit makes a new instance for
     * each test, so every test starts at 0.
     */
    private int completed;

    @Before
    public void setUp() {
        // Fixes ANDROID_ID in Settings.Secure before the server and activity start, so every test
        // runs with the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "game-reward-dialogs");
        // Assigned whatever TestServer.start returns; tests read and replace routes through this
        // reference.
        server = TestServer.start();
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openNewBirdRed_showsPacket_claimShowsServerAmount_onlyOnce() throws Exception {
        // The baseline for the expected balance, e.g. 1.20 before means 1.50 is expected after the
        // 0.30 packet.
        BigDecimal before = remain();
        NewUserDialog dialog = openNewBirdRed();
        // openNewBirdRed returns null when no packet comes back, so a null dialog keeps the wait
        // going until it times out.
        await(() -> dialog != null && dialog.isShowing());
        assertEquals("0.30", text(dialog, R.id.reward_money));

        // Tapping the animation claims the packet; the result opens as a separate dialog on top of
        // this one.
        dialog.findViewById(R.id.lottie_view).performClick();
        Dialog result = awaitNewDialog(dialog);
        assertEquals(before.add(new BigDecimal("0.30")).toPlainString(), text(result, R.id.remain_money_tv));
        // Continue closes the result and the packet with it, and the packet's dismiss listener
        // raises completed to 1.
        result.findViewById(R.id.continue_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, completed);

        // The server now says the user is no new user: no packet, and the game's call completes with no value.
        assertNull(openNewBirdRed());
        // Runs the real Cocos entry on an AppActivity; either complete overload bumps completed,
        // so reaching 2 shows the call finished even though no dialog opened.
        new CocosInterfaceImpl(Robolectric.buildActivity(AppActivity.class).setup().get())
                .OpenNewBirdRed(new JSONObject(), new CocosCompletionHandler() {
                    @Override
                    public void complete(String data) {
                        completed++;
                    }

                    @Override
                    public void complete() {
                        completed++;
                    }

                    @Override
                    public void setProgressData(String data) {
                    }
                });
        await(() -> completed == 2);
    }

    @Test
    public void openGameRed_videoThenClaim_showsResult() throws Exception {
        BigDecimal before = remain();
        // The dismiss listener is attached before showing, so the close after the claim is
        // counted.
        MoneyRewardDialog dialog = new MoneyRewardDialog(activity);
        dialog.setOnDismissListener(d -> completed++);
        PreReceiveBean bean = new PreReceiveBean(); // as OpenGameRed builds it for type 1
        bean.setCode(ApiCodes.TokenCodes.gameRedpack);
        bean.setWatchAd(1);
        bean.setRewardWatchAdTip("玩游戏就能不断获得现金红包");
        bean.setAdId("");
        // showPreReceive starts the token and balance requests whose answers the sleep below waits
        // for.
        dialog.showPreReceive(bean);
        sleep(500); // the token and the balance arrive
        // Runs the main-looper callbacks that deliver those answers to the dialog.
        idle();
        dialog.findViewById(R.id.lottie_view).performClick();
        // awaitNewDialog waits until a different dialog, the result, is the latest one and is
        // showing.
        Dialog result = awaitNewDialog(dialog);
        // 0.05 is the claimed amount; remain is the earlier balance plus it, e.g. 1.50 becomes
        // 1.55.
        assertEquals("0.05", text(result, R.id.reward_tv));
        assertEquals(before.add(new BigDecimal("0.05")).toPlainString(), text(result, R.id.remain_money_tv));
        result.findViewById(R.id.continue_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, completed);
    }

    @Test
    public void noVideoPacket_tappedWithoutToken_claimsOnceTheTokenArrives() throws Exception {
        BigDecimal before = remain();
        // OpenGameRed's type 3: no video; the token requests fail at first.
        StubServer.Route preReceive = server.routeOf(PRE_RECEIVE);
        // Every preReceive request now answers HTTP 500 with a message, so each token request
        // fails and shows a toast.
        server.route(PRE_RECEIVE, c -> StubServer.fail(500, "服务繁忙"));
        MoneyRewardDialog dialog = new MoneyRewardDialog(activity);
        try {
            dialog.showPreReceive(new PreReceiveBean());
            dialog.findViewById(R.id.lottie_view).performClick();
            await(() -> ShadowToast.shownToastCount() == 2); // the dialog's and the tap's token request failed
        } finally {
            server.route(PRE_RECEIVE, preReceive);
        }
        // With the default route back, this second tap gets a token, and the claim goes through,
        // as the result dialog shows.
        dialog.findViewById(R.id.lottie_view).performClick();
        Dialog result = awaitNewDialog(dialog);
        assertEquals(before.add(new BigDecimal("0.05")).toPlainString(), text(result, R.id.remain_money_tv));

        // The withdrawal packet, tapped before its first token arrives.
        PreReceiveBean bean = new PreReceiveBean();
        bean.setCode(ApiCodes.TokenCodes.gameRedpack);
        MoneyRewardDialog2 dialog2 = new MoneyRewardDialog2(activity);
        dialog2.showWithPreReceive(bean);
        dialog2.findViewById(R.id.lottie_view).performClick();
        Dialog result2 = awaitNewDialog(dialog2);
        // This dialog wraps the number in a label and a unit; 0.10 is this test's two 0.05 claims
        // added to the starting balance.
        assertEquals("余额：" + before.add(new BigDecimal("0.10")).toPlainString() + "元", text(result2, R.id.remain_money_tv));
    }

    @Test
    public void moneyResult_withoutEarnAgain_hidesTheTip() {
        ReceiveResponse response = new ReceiveResponse();
        // Only balance and remain are set; the earn-again fields keep their defaults, the case in
        // which the tip is hidden.
        response.setBalance("0.05");
        response.setRemain("0.35");
        MoneyRewardResultDialog dialog = new MoneyRewardResultDialog(activity);
        dialog.showResult(response);
        // INVISIBLE rather than GONE, so the tip still takes its space in the layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.exchange_tip).getVisibility());
        assertEquals("0.35", text(dialog, R.id.remain_money_tv));
    }

    @Test
    public void openBalanceDialog_showsTheBalanceClaimsChanged() throws Exception {
        BigDecimal before = remain();
        // Claims one 0.05 packet directly through the API, without any dialog.
        String token = preReceive(ApiCodes.TokenCodes.gameRedpack);
        // receive returns a ReceiveResponse on success and the message String on refusal, so the
        // type check tells the two apart.
        assertTrue(receive(token) instanceof ReceiveResponse);

        AtomicReference<MoneyBalanceDialog> shown = new AtomicReference<>();
        // The dialog is built inside the fetchRemain callback; the AtomicReference hands it back
        // to the polling test thread.
        RedpackApi.getInstance(activity).fetchRemain(callback(r -> {
            MoneyBalanceDialog dialog = new MoneyBalanceDialog(activity);
            dialog.showResponse(r);
            shown.set(dialog);
        }));
        await(() -> shown.get() != null);
        assertEquals(before.add(new BigDecimal("0.05")).toPlainString(), text(shown.get(), R.id.remain_money_tv));
    }

    @Test
    public void openGeneralDialog_claimAndDoubleChangeTheUsersCoins() throws Exception {
        // Coins before the award; the header expectations add the award to this value.
        int before = userCoin();
        // The game claims a float red packet and opens the general dialog with the server's answer.
        AtomicReference<CommonRewardReceiveBean> award = new AtomicReference<>();
        // Asks the server to award 100 coins for a float packet; callback stores the returned bean
        // and fails the test on onFail.
        RewardApi.getInstance(activity).awardFloatRedPacket(100, 1, callback(award::set));
        await(() -> award.get() != null);
        GeneralRewardDialog dialog = new GeneralRewardDialog(activity);
        dialog.showReward(award.get());
        dialog.setOnDismissListener(d -> completed++);
        // The header text changes asynchronously, so it is polled, e.g. 5000 coins before gives
        // "5100≈0.51元".
        await(() -> header(before + 100).equals(text(dialog, R.id.user_coin_coin_info_num)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlDouble).getVisibility());
        assertEquals("100", text(dialog, R.id.sceneAdSdk_ticker_view));

        // Doubling moves the ticker from 100 to 200 and the header to before + 200, and hides the
        // double row.
        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        await(() -> "200".equals(text(dialog, R.id.sceneAdSdk_ticker_view)));
        await(() -> header(before + 200).equals(text(dialog, R.id.user_coin_coin_info_num)));
        assertEquals(View.GONE, dialog.findViewById(R.id.rlDouble).getVisibility());
        // The more button closes the dialog, and its dismiss listener counts to 1.
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, completed);
    }

    @Test
    public void countdown_serverSecondsCountFromCreation() throws Exception {
        StubServer.Route newUser = server.routeOf(COUNTDOWN_NEW_USER);
        StubServer.Route redPacket = server.routeOf(COUNTDOWN_RED_PACKET);
        // Only the new-user key is replaced here, with 1 second in place of the default.
        server.route(COUNTDOWN_NEW_USER, c -> StubServer.ok(new JSONObject().put("configValue", "1")));
        try {
            // Taken before the dialog is created, so the measured time includes the config
            // request.
            long start = System.currentTimeMillis();
            NewUserDialog dialog = openNewBirdRedWith(new PreReceiveBean());
            idle();
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.close_btn).getVisibility());
            await(() -> dialog.findViewById(R.id.close_btn).getVisibility() == View.VISIBLE);
            // The bound is below 3000 ms, so a default countdown fails the test, while leaving
            // about 1.8 s for the request and polling after the 1 s.
            assertTrue("1 s from the server, not the default 3", System.currentTimeMillis() - start < 2800);
            dialog.findViewById(R.id.close_btn).performClick();
            assertFalse(dialog.isShowing());

            // NewUserDialog2 asks twice (keys 8 and 5): the second reply counts from creation too, so the close
            // button shows after 6 s, not 6 + 6 - 3.
            server.route(COUNTDOWN_NEW_USER, c -> StubServer.ok(new JSONObject().put("configValue", "6")));
            server.route(COUNTDOWN_RED_PACKET, c -> StubServer.ok(new JSONObject().put("configValue", "6")));
            NewUserDialog2 dialog2 = new NewUserDialog2(activity);
            dialog2.showWithData(new PreReceiveBean());
            // 8 s is 2 s over the 6 s countdown but shorter than the 9 s the other reading would
            // need, so that reading times out.
            await(() -> dialog2.findViewById(R.id.close_btn).getVisibility() == View.VISIBLE, 8000);
        } finally {
            server.route(COUNTDOWN_NEW_USER, newUser);
            server.route(COUNTDOWN_RED_PACKET, redPacket);
        }
    }

    @Test
    public void tokenReplay_isRefused_byTheServer() throws Exception {
        // The same token is used twice: the first claim returns a ReceiveResponse, and the second
        // returns the server's refusal text from onFail.
        String token = preReceive(ApiCodes.TokenCodes.gameRedpack);
        assertTrue(receive(token) instanceof ReceiveResponse);
        assertEquals("红包已领取", receive(token));
    }

    @Test
    public void claimRefused_toastsServerMessage_andPacketStaysOpen() throws Exception {
        PreReceiveBean unknown = new PreReceiveBean();
        // The server never issued this token, so the claim is refused and its message is toasted.
        unknown.setToken("not-a-token");
        NewUserDialog dialog = openNewBirdRedWith(unknown);
        idle();
        dialog.findViewById(R.id.lottie_view).performClick();
        await(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void doubleWithNothingToDouble_postsRequestingThenFailure() throws Exception {
        DoubleEvents subscriber = new DoubleEvents();
        List<Integer> events = subscriber.whats;
        EventBus.getDefault().register(subscriber);
        try {
            // With nothing to double, both events must still arrive on the default EventBus.
            RewardApi.getInstance(activity).awardDoubleFloatRedPacket(1); // no level-pass award was claimed
            // Waits for exactly two posts; the assertion then fixes their order, requesting first
            // and fail second.
            await(() -> events.size() == 2);
            assertEquals(List.of(RewardDoubleEvent.TYPE_REQUESTING, RewardDoubleEvent.TYPE_FAIL), events);
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus for later tests,
            // even if the wait times out.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void closeAd_typeFromServerDecidesWhetherCloseShowsAnAd() throws Exception {
        // Uses the default close-type answer, under which closing shows an ad first.
        GeneralRewardDialog withAd = openGeneralDialog();
        idle();
        // Right after the tap the dialog is still showing; it only closes once the looper runs.
        withAd.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertTrue("the close ad plays first", withAd.isShowing());
        idle();
        assertFalse(withAd.isShowing());

        StubServer.Route closeType = server.routeOf(CLOSE_TYPE);
        // Type 3 from the server: the more button closes the dialog at once, without an ad.
        server.route(CLOSE_TYPE, c -> StubServer.ok(new JSONObject().put("type", 3)));
        try {
            GeneralRewardDialog noAd = openGeneralDialog();
            idle();
            noAd.findViewById(R.id.sceneAdSd_more_btn).performClick();
            assertFalse(noAd.isShowing());
        } finally {
            server.route(CLOSE_TYPE, closeType);
        }
    }

    public static class DoubleEvents {
        final List<Integer> whats = new ArrayList<>();

        @Subscribe
        public void on(RewardDoubleEvent event) {
            whats.add(event.getWhat());
        }
    }

    /** CocosInterfaceImpl.OpenNewBirdRed; null when the server gives no packet. */
    private NewUserDialog openNewBirdRed() {
        AtomicReference<NewUserDialog> shown = new AtomicReference<>();
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        boolean[] failed = {false};
        RedpackApi.getInstance(activity).fetchPreReceiveWithCallback(new Callback<PreReceiveBean>() {
            @Override
            public void onSuccess(PreReceiveBean data) {
                shown.set(openNewBirdRedWith(data));
            }

            @Override
            public void onFail(VolleyError error) {
                failed[0] = true;
            }
        });
        // onSuccess always stores a non-null dialog, so a null return only follows onFail.
        await(() -> shown.get() != null || failed[0]);
        return shown.get();
    }

    private NewUserDialog openNewBirdRedWith(PreReceiveBean data) {
        NewUserDialog dialog = new NewUserDialog(activity);
        // The dismiss counter is attached before showing, so any later dismissal counts.
        dialog.setOnDismissListener(d -> completed++);
        dialog.showWithPreReceive(data);
        return dialog;
    }

    /** CocosInterfaceImpl.OpenGeneralDialog with the game's reward JSON. */
    private GeneralRewardDialog openGeneralDialog() throws Exception {
        // 100 coins, multiple 2, and the more button shown, as the close-ad test needs.
        JSONObject param = new JSONObject().put("coin", 100).put("multiple", 2).put("doubleFrom", 0)
                .put("isShowMoreBtn", true);
        GeneralRewardDialog dialog = new GeneralRewardDialog(activity);
        dialog.showRewardJson(param.toString());
        dialog.setOnDismissListener(d -> completed++);
        return dialog;
    }

    private String preReceive(String code) {
        AtomicReference<PreReceiveBean> bean = new AtomicReference<>();
        // Blocks until the server issues a token for code; a failure fails the test through
        // callback.
        RedpackApi.getInstance(activity).fetchPreReceive(code, callback(bean::set));
        await(() -> bean.get() != null);
        return bean.get().getToken();
    }

    /** The response, or the refusal's message. */
    private Object receive(String token) {
        // Typed Object so one reference can hold either outcome; await waits for non-null, so a
        // null message would time out.
        AtomicReference<Object> answer = new AtomicReference<>();
        RedpackApi.getInstance(activity).receiveReward(token, new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse data) {
                answer.set(data);
            }

            @Override
            public void onFail(String msg) {
                answer.set(msg);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    private BigDecimal remain() {
        AtomicReference<ReceiveResponse> r = new AtomicReference<>();
        RedpackApi.getInstance(activity).fetchRemain(callback(r::set));
        await(() -> r.get() != null);
        // Parsed as BigDecimal so sums keep exact cents, e.g. 0.30 + 0.05 is exactly 0.35.
        return new BigDecimal(r.get().getRemain());
    }

    /** The coins userInfo answers, as the game's ReqUserInfo asks for them. */
    private int userCoin() {
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        CoinManager.getInstance(activity).requestUserInfo(callback(info::set));
        await(() -> info.get() != null);
        // The coin count inside the user-info answer, used as the base for the header
        // expectations.
        return info.get().getUserCoin().getCoin();
    }

    /** The dialogs' header: coins and their money, 10000 coins a yuan. */
    private static String header(int coins) {
        // E.g. 12345 coins become 1.2345, which DOWN truncates to 1.23, giving "12345≈1.23元".
        return coins + "≈" + BigDecimal.valueOf(coins).movePointLeft(4).setScale(2, RoundingMode.DOWN) + "元";
    }

    /**
     * Passes success to onSuccess and turns any failure into a test failure with the server's
     * message.
     */
    private static <T> ResponseCallback<T> callback(java.util.function.Consumer<T> onSuccess) {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                onSuccess.accept(data);
            }

            @Override
            public void onFail(String msg) {
                fail(msg);
            }
        };
    }

    /** The dialog shown after {@code current}, once it shows. */
    private static Dialog awaitNewDialog(Dialog current) {
        // An identity check: the latest dialog must be a different object from current and must
        // already be showing.
        await(() -> ShadowDialog.getLatestDialog() != current
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the id names a TextView in this dialog; a missing view makes this throw.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the paused main looper by 1 s, running posted tasks and any delayed ones that
        // fall due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void await(BooleanSupplier done) {
        // Default limit of 5 s of wall-clock time.
        await(done, 5000);
    }

    private static void await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each round checks the deadline, sleeps 20 ms and idles the looper, so callbacks posted
        // to the main thread get delivered between checks.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            sleep(20);
            idle();
        }
    }
}

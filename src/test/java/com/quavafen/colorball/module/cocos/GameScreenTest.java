/*
 * Checks the game screen against the test server by driving the game's side of the Cocos bridge
 * directly. Each test opens the screen through its route with openGame, then calls bridge handlers
 * by name through CocosBridgeHandle.call. It reads back the JavaScript the app sent to the game
 * through evaluated, which drains the bridge's record, so each read holds only what came after the
 * previous one. Timed behaviour such as play time and the pull-back is tested by moving the main
 * looper's clock with idleFor. setUp runs AppHost.start before the channel, config and Cocos
 * setup, and before any screen opens.
 */
package com.quavafen.colorball.module.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obraren.gamesupport.money_reward.MoneyRewardDialog;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.pullback.GamePullbackHelper;
import com.quavafen.luckyremove.business.channel.ChannelManager;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.quavafen.luckyremove.business.utils.PreferencesManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.cocos2dx.javascript.CocosInitHandle;
import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The game screen (/main/MainGamePage) with the game's JS calls through the Cocos bridge, and the game pull-back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.quavafen.colorball.module.cocos", "com.quavafen.colorball.module.pullback"}) // their clock is the looper's
public class GameScreenTest {
    private Application app;
    // Set by openGame; the pause, resume and pull-back steps act on this instance.
    private MainGameActivity game;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        ChannelManager.init(app);
        ConfigChecker.setDebug(false);
        // The Cocos setup is run for each test's new Application before any screen opens.
        CocosInitHandle.init(app);
        CocosBridgeHandle.recycle();
    }

    // Drains what the screen evaluated while opening, so a test's first evaluated() holds only
    // what its own steps caused.
    private MainGameActivity openGame() {
        game = AppHost.open(MainGameActivity.class, "/main/MainGamePage");
        Cocos2dxJavascriptJSBridge.takeEvaluated();
        return game;
    }

    // Runs every task that falls due within the given seconds of looper time; because of the
    // instrumented packages, those packages' timers use this same clock.
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Idles first, so evaluations posted to the main looper are counted.
    private static List<String> evaluated() {
        shadowOf(Looper.getMainLooper()).idle();
        return Cocos2dxJavascriptJSBridge.takeEvaluated();
    }

    // Depth-first search for a TextView whose whole text equals the argument. Unlike a
    // visibility-aware walk it also finds hidden views.
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gameScreenLoadsItsSetupShowsBannerAndAnswersTheGame() throws Exception {
        // Set before the screen opens, so it is in effect while the screen loads its setup.
        ChannelManager.setNewVersion(true);
        View screen = openGame().getWindow().getDecorView();
        // Four results of loading the setup, which arrive from network threads, so the loop polls
        // until all hold: the banner text somewhere in the window, a launch-ad delay of 3, the
        // activity channel, and a stored analytics id starting "sd-".
        AppHost.waitFor(() -> shows(screen, "AD 446") && LaunchAdTimer.delaySeconds == 3
                && "ch-main".equals(ChannelManager.getActivityChannel(app))
                && PreferencesManager.getCachePrivatePreference(app).getString("sensors_distinct_id", "").startsWith("sd-"));
        // Sensors keeps the login through its provider: the login id is the distinct id the server gave.
        assertEquals(PreferencesManager.getCachePrivatePreference(app).getString("sensors_distinct_id", ""),
                SensorsDataAPI.sharedInstance().getLoginId());

        // The game asks for a red packet: the reward dialog opens over the game and, closed, answers the game's callback.
        CocosBridgeHandle.call("OpenGameRed", "{\"type\":3}", "onGameRed");
        // The dialog opens after the call returns, so the test polls for it.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoneyRewardDialog);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(com.obraren.gamesupport.R.id.close_btn));
        // The callback name given as the third argument comes back as a call with an empty string
        // argument.
        assertEquals(Collections.singletonList("onGameRed('')"), evaluated());

        // The user comes back to the game and leaves it 7 s later: the game-quit event carries the time played.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        idleFor(7);
        // Drops earlier log lines, so only what the final pause logs is checked.
        ShadowLog.clear();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        assertTrue(ShadowLog.getLogsForTag("StatisticsTracker").stream()
                .anyMatch(l -> l.msg.equals("game_quit {\"app_duration\":7}")));
    }

    @Test
    public void thePermissionTheGameAsksForFirstIsDeclared() throws Exception {
        // The permission request made while the screen opened; element 0 is the first one asked
        // for.
        String[] asked = shadowOf(openGame()).getLastRequestedPermission().requestedPermissions;
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Every permission asked for, not only the first, must be in the manifest's requested
        // list.
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(asked)));
    }

    @Test
    public void aShopGiftSentWhileTheGameRunsReachesTheGame() {
        openGame();
        // Three nested levels: the outer jump protocol wraps a cocosEvent, whose own param is
        // turned into a cc.game.emit call with giftType and giftNum as an object literal.
        CocosBridgeHandle.call("launchSceneSdkPage", "{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"cocosEvent\","
                + "\"param\":{\"type\":\"gameShopGift\",\"giftType\":2,\"giftNum\":3}}}", "cb");
        assertTrue(evaluated().contains("cc.game.emit('gameShopGift', {giftType: 2, giftNum: 3})"));
    }

    // The boolean is written straight into the JSON, e.g. {"enable":true}.
    private void enablePullBack(boolean enable) {
        CocosBridgeHandle.call("enablePullBackApp", "{\"enable\":" + enable + "}", "cb");
    }

    @Test
    public void gameEnablesPullBackAndAFullAbsenceBringsTheRedPacket() {
        openGame();
        // A return is recorded before the leave, as in a normal run of the app.
        GamePullbackHelper.onReturnToApp(game);
        enablePullBack(true);
        GamePullbackHelper.onLeaveApp(game);
        // At 299 s of absence nothing is sent; 2 s more (301 s in all) brings the red packet, so
        // the threshold lies between those two.
        idleFor(299);
        assertEquals(Collections.emptyList(), evaluated());
        idleFor(2);
        assertEquals(Collections.singletonList("pullbackRedPacket()"), evaluated());
    }

    @Test
    public void pullBackOnlyWhenEnabledAndEachAbsenceCountsFromItsOwnStart() {
        openGame();
        GamePullbackHelper.onReturnToApp(game);
        enablePullBack(false);
        GamePullbackHelper.onLeaveApp(game);
        // With pull-back disabled, even 400 s away sends nothing.
        idleFor(400);
        GamePullbackHelper.onReturnToApp(game);
        assertEquals(Collections.emptyList(), evaluated());

        // A short absence after a long one turns the pull-back off: the first leave's timer brings nothing.
        enablePullBack(true);
        GamePullbackHelper.onLeaveApp(game);
        // The leave at 0 s is followed by a return at 10 s and a new leave. After 295 s more it is
        // 305 s since the first leave but only 295 s since the second, so neither timer may send
        // anything yet.
        idleFor(10);
        GamePullbackHelper.onReturnToApp(game);
        GamePullbackHelper.onLeaveApp(game);
        idleFor(295);
        assertEquals(Collections.emptyList(), evaluated());
    }
}

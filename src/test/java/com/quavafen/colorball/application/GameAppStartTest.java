package com.quavafen.colorball.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.appQuit.AppQuitUtils;
import com.quavafen.colorball.module.cocos.MainGameActivity;
import com.quavafen.luckyremove.business.config.ConfigChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** What needs the app's start: its push init by ROM type, the app-quit event of its leave / return hooks, and the
 * game's debug switch to the settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quavafen.colorball.module.appQuit") // its clock is the looper's
public class GameAppStartTest {
    /**
     * The route handler adds on the stub server's request thread while the test reads and clears,
     * so the list must allow both at once.
     */
    private final List<Integer> types = new CopyOnWriteArrayList<>();

    /** The push types the server received by now (the ids are uploaded once registration answers). */
    private List<Integer> uploaded() throws Exception {
        // Uploads only happen once registration answers on another thread, so the main looper is
        // run until the first one arrives.
        AppHost.waitFor(() -> !types.isEmpty());
        // This pause gives a second, unexpected upload time to arrive, so it would show up and
        // fail the equality check.
        Thread.sleep(300);
        List<Integer> got = new ArrayList<>(types);
        // Clearing means the next start's check sees only its own uploads.
        types.clear();
        return got;
    }

    private static void startOn(String maker) {
        // The maker must be set before the start runs, because the push branch reads it then.
        ShadowBuild.setManufacturer(maker);
        // This re-runs the whole main-process start, so each call uploads one more push type.
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initialize();
    }

    @Test
    public void eachRomTypeReachesItsOwnPushInit() throws Exception {
        TestServer.start().route("tool-step-service/api/pushId/post", c -> {
            types.add(c.body.getJSONObject("data").getInt("type"));
            return StubServer.ok(null);
        });
        // The app's own start, on Robolectric's device maker, which no branch names: it falls through to GeTui.
        assertEquals(List.of(1), uploaded());
        startOn("Xiaomi");
        assertEquals(List.of(3), uploaded());
        startOn("HUAWEI");
        assertEquals(List.of(2), uploaded());
    }

    @Test
    public void leavingTheAppReportsItsPagesAndTheTimeSpent() {
        ActivityController<MainGameActivity> game = Robolectric.buildActivity(MainGameActivity.class).setup();
        // AppQuitUtils is instrumented to read the looper's clock, so these 42 seconds become
        // "app_duration":42.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        // Clearing drops the start's logs, so only the leave's events are matched below.
        ShadowLog.clear();
        game.pause().stop();
        AppQuitUtils.leaveApp(game.get()); // a second leave without a return reports nothing
        assertEquals(List.of("app_quit {\"app_duration\":42,\"start_page\":\"游戏主页\",\"leave_page\":\"游戏主页\"}"),
                ShadowLog.getLogsForTag("StatisticsTracker").stream().map(l -> l.msg)
                        .filter(m -> m.startsWith("app_quit")).collect(Collectors.toList()));
    }

    @Test
    public void gameDebugSwitchOpensSettings() throws Exception {
        AppHost.start(); // the router's context: this test's Application
        ConfigChecker.setDebug(true);
        MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class).setup().get();
        // The switch is the third child of the content root's first child; a layout change breaks
        // this path.
        View debugSwitch = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        assertTrue(((TextView) debugSwitch).getText().toString().endsWith("点击切换) "));
        // Drains every page started so far, so the next started activity is the click's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start-up permission request
        }
        AppHost.click(debugSwitch);
        assertEquals("com.quavafen.colorball.module.setting.SettingActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Runs under StartApplication, so the app's full onCreate has already run against the test server
 * before each test. Tests check what that start registered, run Umeng's init again without a
 * version warning, and time the launch screen on return. Time-based steps are driven by idling the
 * main looper by whole seconds.
 */
package com.quavafen.colorball.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.cocossupport.CocosSdk;
import com.obraren.sceneadsdk.core.AppVersion;
import com.quavafen.colorball.BuildConfig;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.cocos.MainGameActivity;
import com.quavafen.colorball.module.lauch.LaunchActivity;
import com.quavafen.colorball.module.sign.SignActivity;
import com.quavafen.luckyremove.base.utils.ContextUtils;
import com.quavafen.luckyremove.business.constants.AppConfig;
import com.quavafen.luckyremove.business.router.ProviderRegistry;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.CocosInitHandle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The app's start as Android runs it (the manifest's Application), and its leave / return hooks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class StepGiftApplicationTest {
    private final StepGiftApplication app = (StepGiftApplication) RuntimeEnvironment.getApplication();

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startSetsUpEachPartAndTheCrashReporterThreeSecondsLater() {
        assertSame(app, StepGiftApplication.getInstance());
        assertSame(app, ContextUtils.getContext());
        assertEquals(BuildConfig.WECHAT_APP_ID, AppConfig.wxAppId);
        assertNotNull(ProviderRegistry.getInstance().getPushProvider());
        assertEquals(app.getString(R.string.app_name), AppVersion.getParams().getAppName());
        assertTrue(CocosSdk.getInstance().getCocosImpl().getClass().getName().startsWith(CocosInitHandle.class.getName()));
        // Navigating by router path starts SignActivity, which shows the routes were registered
        // during start.
        ARouter.getInstance().build("/main/SignPage").navigation(app);
        assertEquals(SignActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The id is set after start; the crash reporter picks it up only once 3 s of looper time
        // have passed, so it is absent at 2 s and present at 3 s.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        idleFor(2);
        assertNotEquals("a1b2c3d4", CrashReport.getUserId());
        idleFor(1);
        assertEquals("a1b2c3d4", CrashReport.getUserId());
    }

    @Test
    public void umengFindsAShareSdkThatPairsWithItSoNoVersionToast() throws Exception {
        // Umeng checks the share SDK at its first start in a process only; this JVM has started it before.
        Field inited = UMConfigure.class.getDeclaredField("isInit");
        // Resets Umeng's static isInit flag by reflection, so initialize runs its first-start
        // checks again in this JVM.
        inited.setAccessible(true);
        inited.setBoolean(null, false);
        new StandardInitializer(app).initialize();
        assertEquals(0, ShadowLog.getLogsForTag("UMLog").size()); // its warning, logged before the toast
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void comingBackToTheGameAfterTheServersDelayShowsTheLaunchScreen() throws Exception {
        // Zeroed first, so the wait below sees the value the game's start sets, 3 seconds.
        LaunchAdTimer.delaySeconds = 0;
        ActivityController<MainGameActivity> game = Robolectric.buildActivity(MainGameActivity.class).setup();
        AppHost.waitFor(() -> LaunchAdTimer.delaySeconds == 3);
        // Drains the activities started so far, so the checks below see only what the return
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the game itself asked for
        }
        game.pause().stop();
        // 2 s away is under the 3 s delay, so the return starts nothing.
        idleFor(2);
        game.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        game.pause().stop();
        // 4 s away exceeds the delay, so the return starts LaunchActivity.
        idleFor(4);
        game.restart().resume();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
    }
}

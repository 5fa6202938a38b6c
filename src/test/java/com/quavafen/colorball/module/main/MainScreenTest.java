/*
 * Drives the main activity under Robolectric, opened through its router path, against a StubServer
 * that serves six tabs, and checks tab switching, routing by tab id, tab list reloads, the launch
 * ad on return, back handling and the offline retry. setUp starts the server and app host before
 * each test and marks the channel store as a new version. Every test reaches the page through
 * route(), which stores its ActivityController in a field. tearDown needs that field: it waits on
 * the settings switch, then pauses, stops and destroys the activity and resets the static
 * cold-launch flag.
 */
package com.quavafen.colorball.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.colorball.R;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.fragment.EmptyFragment;
import com.quavafen.colorball.module.lauch.LaunchActivity;
import com.quavafen.colorball.module.main.adapter.MainSectionsPagerAdapter;
import com.quavafen.colorball.module.main.bean.MainTabBean;
import com.quavafen.colorball.module.main.dialog.ExitConfirmDialog;
import com.quavafen.colorball.module.main.presenter.MainPresenter;
import com.quavafen.colorball.module.mineSetting.SettingMineFragment;
import com.quavafen.colorball.module.news.NewsWrapperFragment;
import com.quavafen.colorball.module.steppage.StepFragment;
import com.quavafen.luckyremove.business.channel.ChannelStore;
import com.quavafen.luckyremove.business.config.HostSetting;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.quavafen.luckyremove.business.utils.PreferencesManager;
import com.quavafen.luckyremove.business.web.SceneSdkWebFragment;
import com.quavafen.weather.WeatherFragment;
import com.quavafen.weather.business.util.PermissionUtils;
import com.quavafen.weather.mine.WeatherMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The main screen (route /main/MainPage): the server's tabs and their pages, switching by tab id, exit dialogs, no network. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Started fresh for each test; only the retry test reads its base URL, to point the main host
     * back at it.
     */
    private StubServer server;
    private Application app;
    /**
     * Set only by route(); tearDown calls get() on it, so a test that never routes would fail
     * there.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = AppHost.start();
        // Takes the application, so it must follow AppHost.start().
        ChannelStore.init(app);
        ChannelStore.setNewVersion(true);
    }

    @After
    public void tearDown() throws Exception {
        // pages of the other tests (the weather tab's subscriptions, the "mine" page's switch query) and the cold-launch
        // flag do not outlive this one
        Switch notice = controller.get().findViewById(R.id.switch2);
        // findViewById gives null when no page holding switch2 was ever built, which skips the
        // wait; otherwise teardown waits until the switch is checked.
        AppHost.waitFor(() -> notice == null || notice.isChecked());
        // Lifecycle steps in the platform's order; destroy follows stop.
        controller.pause().stop().destroy();
        // The flag is static and would carry into the next test in the same JVM.
        LaunchAdTimer.coldLaunch = false;
    }

    /**
     * Navigates through ARouter rather than building the activity directly, so the path's mapping
     * to MainActivity is checked too. Robolectric records the started intent instead of launching
     * it. The activity is then built from that very intent, so any extras the router put on it
     * arrive, and setup() runs it up to resumed and visible.
     */
    private MainActivity route() {
        ARouter.getInstance().build("/main/MainPage").navigation();
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, route).setup();
        return controller.get();
    }

    private MainActivity open() throws Exception {
        MainActivity page = route();
        ViewGroup tabs = page.findViewById(R.id.main_tablayout);
        // Tabs are added once the server's list arrives; 6 is the count that list yields.
        AppHost.waitFor(() -> tabs.getChildCount() == 6);
        return page;
    }

    /**
     * The pager's current index is what the tests compare with tab positions.
     */
    private static int current(MainActivity page) {
        return ((ViewPager) page.findViewById(R.id.main_fragment_container)).getCurrentItem();
    }

    @Test
    public void theServersTabsShowTheirPagesAndTheStartUpValuesAreLoaded() throws Exception {
        MainActivity page = open();
        ViewGroup tabs = page.findViewById(R.id.main_tablayout);
        // Position 2 carries the news tab's title.
        assertEquals("资讯", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Expected page class for each tab position, in the server's order; index i goes with
        // child i of the tab layout.
        Class<?>[] pages = {SceneSdkWebFragment.class, WeatherFragment.class, NewsWrapperFragment.class, StepFragment.class, WeatherMineFragment.class,
                SettingMineFragment.class};
        for (int i = 0; i < pages.length; i++) {
            AppHost.click(tabs.getChildAt(i));
            assertEquals(i, current(page));
            assertTrue(tabs.getChildAt(i).isSelected());
            assertEquals(pages[i], page.getCurrentFragment().getClass());
            // isShown also checks every ancestor, so the page is really on screen and not merely
            // attached.
            assertTrue(page.getCurrentFragment().getView().isShown());
        }
        assertEquals(View.GONE, page.findViewById(R.id.layout_loading).getVisibility());
        // These values load in the background: the ad delay of 3, the activity channel, and a
        // distinct id saved in the private cache preferences with the prefix "sd-".
        AppHost.waitFor(() -> LaunchAdTimer.delaySeconds == 3 && "ch-main".equals(ChannelStore.getActivityChannel(app))
                && PreferencesManager.getCachePrivatePreference(app).getString("sensors_distinct_id", "").startsWith("sd-"));
    }

    @Test
    public void comingBackAfterTheServersDelayShowsTheLaunchAdThenTheSamePage() throws Exception {
        MainActivity page = open();
        // Tab 2 is chosen so the final check can tell that the same page came back.
        AppHost.click(((ViewGroup) page.findViewById(R.id.main_tablayout)).getChildAt(2));
        // The delay must be loaded before backgrounding, or the return would not be measured
        // against it.
        AppHost.waitFor(() -> LaunchAdTimer.delaySeconds == 3);
        // Drains every queued intent, so the null check below sees only what the return started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the page itself asked for (the permission request)
        }
        controller.pause().stop();
        // Four seconds on the main looper clock, past the 3-second delay, so the return counts as
        // late enough for the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.restart().resume();
        LaunchActivity launch = AppHost.next(LaunchActivity.class);
        ViewGroup ad = launch.findViewById(R.id.view_main_startup_ad);
        assertEquals("AD 20", ((TextView) ad.getChildAt(0)).getText().toString());
        // The launch page finishes itself and starts nothing, so the same main activity comes back
        // still on tab 2.
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, current(page));
    }

    @Test
    public void aRouteWithATabIdSwitchesToThatTab() throws Exception {
        MainActivity page = open();
        // Tab ids map to positions, not to indexes by value: id 7 lands on position 3 and id 0 on
        // position 1.
        page.onNewIntent(new Intent().putExtra("tabId", 7));
        assertEquals(3, current(page));
        page.onNewIntent(new Intent().putExtra("tabId", 0));
        assertEquals(1, current(page));
    }

    @Test
    public void aSecondTabListStartsAgainAfterTheLeadingGameTabs() throws Exception {
        MainActivity page = open();
        // A game tab (id 5) sits at index 0 in front of the weather and news tabs.
        List<MainTabBean> tabs = JSON.parseArray("[{id:5,type:1,index:0,title:'游戏'},{id:0,type:1,index:1,title:'天气'},"
                + "{id:1,type:1,index:2,title:'资讯'}]", MainTabBean.class);
        page.updateTabView(tabs, false);
        // With the second argument false, the pager skips the leading game tab and lands on
        // position 1, the tab with id 0, while position 0 holds an EmptyFragment.
        assertEquals(1, current(page));
        assertEquals(EmptyFragment.class, ((MainSectionsPagerAdapter) ((ViewPager) page.findViewById(R.id.main_fragment_container))
                .getAdapter()).getItem(0).getClass());
        // The same list a second time must not move the pager off position 1.
        page.updateTabView(tabs, false);
        assertEquals(1, current(page));
    }

    @Test
    public void theTabsLoadedAgainAfterThePhoneStateAnswerKeepTheirPageAndAd() throws Exception {
        MainActivity page = open();
        ViewPager pager = page.findViewById(R.id.main_fragment_container);
        PagerAdapter first = pager.getAdapter();
        // Answers the phone-state request with the code PermissionUtils uses, which makes the page
        // load its tabs again and swap in a new adapter.
        page.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Compared by identity, since a new adapter is the only sign the reload is done.
        AppHost.waitFor(() -> pager.getAdapter() != first);
        ViewGroup tabs = page.findViewById(R.id.main_tablayout);
        AppHost.click(tabs.getChildAt(0));
        Fragment web = page.getCurrentFragment();
        // The web tab loaded exactly the URL passed to it under "key_tab_url".
        assertEquals(web.getArguments().getString("key_tab_url"), shadowOf(AppHost.webView(web.getView())).getLastLoadedUrl());
        AppHost.click(tabs.getChildAt(3));
        ViewGroup ad = page.getCurrentFragment().getView().findViewById(R.id.ad_layout);
        // The reloaded tab at position 3 still gets its one ad view.
        AppHost.waitFor(() -> ad.getChildCount() == 1);
    }

    @Test
    public void aDestroyedPresenterStopsAskingForTheChannel() throws Exception {
        // no network: the channel stays unknown
        HostSetting.saveMainHost(app, "http://127.0.0.1:9/");
        MainActivity page = route();
        // A thread-safe list, because the handler can be called from worker threads while the test
        // thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on a background thread is recorded rather than lost; the finally
        // block restores the old handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // A second presenter, built directly with the page as both arguments and apart from
            // the one the page owns.
            MainPresenter presenter = new MainPresenter(page, page);
            presenter.loadTabsAfterImeiUpdate(true);
            // Real sleeps, not looper idling, because the polling runs on its own threads.
            Thread.sleep(500);
            presenter.onDestroy();
            // the timer's next tick comes 5 s after its first
            Thread.sleep(5000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means no thread threw once onDestroy had run.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void backAsksFirstThenTwoBacksWithinTwoSecondsClose() throws Exception {
        MainActivity page = open();
        // Leaves tab 3 so that the switch to position 1 after confirming is visible.
        AppHost.click(((ViewGroup) page.findViewById(R.id.main_tablayout)).getChildAt(3));
        page.onBackPressed();
        ExitConfirmDialog dialog = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
        // Confirming starts the main page again with tab id 0 instead of closing it.
        AppHost.click(dialog.findViewById(R.id.tv_dialog_confirm));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(0, back.getIntExtra("tabId", -1));
        // Tab id 0 maps to position 1, as in the routing test.
        page.onNewIntent(back);
        assertEquals(1, current(page));

        page.onBackPressed();
        // The cancelled dialog stays the latest one, so the next check sees whether another dialog
        // appeared.
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel));
        page.onBackPressed();
        // The second back asks no more: the latest dialog is still the dismissed one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a device's Activity.onBackPressed ends in finish(); Robolectric's shadow finishes at once, so the backs are finish() here
        shadowOf(page).resetIsFinishing();
        // First finish only shows the toast; the activity stays open.
        page.finish();
        assertEquals("再按一次退出ColorBall", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // A real sleep past two seconds, so the next finish starts a new window instead of
        // closing.
        Thread.sleep(2100);
        page.finish();
        assertFalse(page.isFinishing());
        // Second finish within two seconds of the previous one closes the page.
        page.finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedTabRequestShowsNoNetworkAndRetryLoadsTheTabs() throws Exception {
        // With the main host unreachable, the tab request fails and the no-network layout appears.
        HostSetting.saveMainHost(app, "http://127.0.0.1:9/");
        MainActivity page = route();
        View noNetwork = page.findViewById(R.id.layout_no_network);
        AppHost.waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);

        // Points the host back at the running server before retrying, so the retry can succeed.
        HostSetting.saveMainHost(app, server.baseUrl());
        AppHost.click(page.findViewById(R.id.no_network_retry_view));
        ViewGroup tabs = page.findViewById(R.id.main_tablayout);
        AppHost.waitFor(() -> tabs.getChildCount() == 6);
        assertEquals(View.GONE, noNetwork.getVisibility());
    }
}

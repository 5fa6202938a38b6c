/*
 * Exercises the launch screen against the test server through two paths. Full runs build
 * LaunchActivity and poll with AppHost.waitFor until its dialogs, fragments or toasts appear, then
 * click them as a user would. Direct checks build LaunchPresenter themselves and call its methods.
 * The upgrade dialog is looked up in the activity's support fragment manager by tag, the protocol
 * choice in PreferenceHelper, and the next page in the application's started-activity queue. The
 * main host setting is changed in one test to reach an unreachable address and is put back in a
 * finally block.
 */
package com.quavafen.colorball.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obbevan.upgradeapp.R;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.cocos.model.UpgradeInfo;
import com.quavafen.colorball.module.main.MainActivity;
import com.quavafen.luckyremove.business.config.HostSetting;
import com.quavafen.luckyremove.business.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** The launch screen as a new user meets it: protocol dialog, upgrade offer, then the first tab's page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Kept for its base URL, used to build an APK address and to restore the main host.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before AppHost.start, which also starts it; the server exists only once per JVM,
        // so the second call only saves the host settings again.
        server = TestServer.start();
        app = AppHost.start();
    }

    /**
     * No intent is given, so the activity gets a default one.
     */
    private LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    private static FragmentManager fm(LaunchActivity page) {
        return page.getSupportFragmentManager();
    }

    @Test
    public void firstStartAgreesToProtocolSkipsUpgradeAndOpensTheHomePage() throws Exception {
        LaunchActivity page = launch();
        // The protocol dialog appears once the screen's requests have been answered, so the test
        // polls for it.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        AppHost.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Agreeing is stored under this key; the next test presets the same key.
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("protocolDialogAgreeKey", false));

        AppHost.waitFor(() -> fm(page).findFragmentByTag("UpgradeAppDialog") != null);
        DialogFragment upgrade = (DialogFragment) fm(page).findFragmentByTag("UpgradeAppDialog");
        AppHost.click(upgrade.requireView().findViewById(R.id.ignore_upgrade_btn));

        // The launch screen finishes after the upgrade is put off; only then is the next page's
        // intent queued.
        AppHost.waitFor(page::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // the first tab's page is the home page; its button opens the main screen through the SDK bridge
        View home = Robolectric.buildActivity(CommonWebViewActivity.class, next).setup().get().getWindow().getDecorView();
        // Takes the single-quoted data-launch attribute value from the home page fetched from the
        // server.
        Matcher button = Pattern.compile("data-launch='([^']*)'").matcher(AppHost.page(home));
        assertTrue(button.find());
        // The value goes to the page's bridge unchanged, as the page's own script would send it.
        AppHost.bridge(home).call("launchSceneSdkPage", button.group(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreedProtocolIsNotAskedAgainAndAFailedCheckCountsAsAgreed() throws Exception {
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putBoolean("protocolDialogAgreeKey", true);
        // Committed before launching, so the screen reads the agreed state.
        prefs.commit();
        LaunchActivity page = launch();
        AppHost.waitFor(() -> fm(page).findFragmentByTag("UpgradeAppDialog") != null);
        // Once the upgrade dialog is up, no protocol dialog has been shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        prefs.putBoolean("protocolDialogAgreeKey", false);
        prefs.commit();
        // Port 1 on the loopback address is expected to refuse the connection, so every request to
        // the main host fails.
        HostSetting.saveMainHost(app, "http://127.0.0.1:1/");
        try {
            launch();
            // no answer anywhere: no protocol dialog, no upgrade, and the tab list's error
            AppHost.waitFor(() -> ShadowToast.showedToast("网络出错，请退出重试"));
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            // Restored even when the wait times out or an assertion fails.
            HostSetting.saveMainHost(app, server.baseUrl());
        }
    }


    @Test
    public void appInfoThatArrivesAfterTheScreenIsGoneIsDropped() throws Exception {
        // The launch screen is built and used only as the presenter's view.
        LaunchPresenter presenter = new LaunchPresenter(app, launch());
        presenter.loadAppInfo(true);
        presenter.onDestroy();
        // Gives the network answer time to arrive on its own thread; idling then runs its delivery
        // on the main looper. The test has no assertion and fails only if that delivery throws.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upgradeDialogIsOptionalForVersionZeroAndForcedOtherwise() {
        // Only create() is run, so showing dialogs happens without the screen's own start-up flow.
        LaunchActivity page = Robolectric.buildActivity(LaunchActivity.class).create().get();
        LaunchPresenter presenter = new LaunchPresenter(page, page);
        UpgradeInfo config = new UpgradeInfo();
        config.setUrl(server.baseUrl() + "x.apk");
        config.setName("1.3.5");
        config.setLevel(135);
        // The version is never set before this call; the test name calls this version zero, which
        // gives the optional dialog.
        presenter.showUpgradeDialog(config, fm(page));
        config.setVersion(1);
        presenter.showUpgradeDialog(config, fm(page));
        // Showing a DialogFragment commits its transaction later, so it is run before the lookups.
        fm(page).executePendingTransactions();
        assertTrue(fm(page).findFragmentByTag("UpgradeAppDialog") != null);
        assertTrue(fm(page).findFragmentByTag("ForceUpgradeAppDialog") != null);
    }
}

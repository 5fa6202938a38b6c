/*
 * Tests the upgrade dialogs on a plain FragmentActivity, recording each listener callback as text
 * in calls so that their order can be asserted. Both buttons of the optional dialog close it and
 * add a close callback after the click's own; the not-now path reports whether the ignore box was
 * ticked. The forced dialog is driven by posting DownloadProgressEvent and DownloadCompleteEvent
 * on the default EventBus, as a download would. Only a successful completion swaps it for the
 * finished dialog.
 */
package com.obbevan.upgradeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbevan.upgradeapp.model.DownloadCompleteEvent;
import com.obbevan.upgradeapp.model.DownloadProgressEvent;
import com.obbevan.upgradeapp.utils.UpgradeDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launch screen's upgrade dialogs, shown through UpgradeDialogManager with listeners in LaunchPresenter's form. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogsTest {
    /**
     * The url is only compared with the started service's extra. The service intent is recorded,
     * not run, so nothing is downloaded from this address.
     */
    private static final String URL = "http://127.0.0.1:1/upgradeapp/download/colorball-1.3.5.apk";
    /**
     * Each entry is a callback name followed by its arguments, for example "close false 135".
     */
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;
    private FragmentManager fm;
    private final UpgradeDialogManager manager = new UpgradeDialogManager();
    /**
     * Two change lines; the second is expected in the second row of the dialog's list.
     */
    private final ArrayList<String> changes = new ArrayList<>(Arrays.asList("新增每日步数奖励", "修复已知问题"));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    private View showOptional() {
        // 135 is the level passed in. Every callback must report it back unchanged, and the
        // assertions check that it does.
        manager.showUpgradeDialog(fm, URL, "1.3.5", 135, changes, new UpgradeAppDialog.UpgradeDialogListener() {
            @Override
            public void onNotNowClick(boolean ignore, int level) {
                calls.add("notNow " + ignore + " " + level);
            }

            @Override
            public void onUpgradeClick(int level) {
                calls.add("upgrade " + level);
            }

            @Override
            public void onCloseClick(boolean ignore, int level) {
                calls.add("close " + ignore + " " + level);
            }
        });
        // Lets the fragment transaction commit, so the dialog can be found by its tag.
        idleMainLooper();
        return ((DialogFragment) fm.findFragmentByTag("UpgradeAppDialog")).requireView();
    }

    @Test
    public void optionalDialogListsChangesAndUpgradeStartsDownloadWithNotification() {
        View view = showOptional();
        assertEquals("v1.3.5", ((TextView) view.findViewById(R.id.app_version_name)).getText().toString());
        RecyclerView rv = view.findViewById(R.id.upgrade_content_rv);
        // Row 1 shows the second change, so the rows follow the list's order.
        assertEquals("修复已知问题", ((TextView) rv.getChildAt(1).findViewById(R.id.upgrade_content_tv)).getText().toString());

        view.findViewById(R.id.upgrade_btn).performClick();
        idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("downloadUrl"));
        // The optional dialog asks for a notification; the forced dialog below asks for none.
        assertEquals(true, started.getBooleanExtra("isShowNotify", false));
        assertNull(fm.findFragmentByTag("UpgradeAppDialog"));
        // The click's own callback comes before the close callback, and close reports ignore false
        // because the box was never ticked.
        assertEquals(Arrays.asList("upgrade 135", "close false 135"), calls);
    }

    @Test
    public void notNowReportsTheVersionAsIgnoredOnlyWhenTicked() {
        // First showing: not-now without ticking the box, which yields "notNow false 135" then
        // "close false 135".
        showOptional().findViewById(R.id.ignore_upgrade_btn).performClick();
        idleMainLooper();
        View view = showOptional();
        // Ticking the box makes both the not-now and the close callbacks report true.
        view.findViewById(R.id.ignore_upgrade_checkBox).performClick();
        view.findViewById(R.id.ignore_upgrade_btn).performClick();
        idleMainLooper();
        assertNull(fm.findFragmentByTag("UpgradeAppDialog"));
        // Neither not-now path starts the download service.
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(Arrays.asList("notNow false 135", "close false 135", "notNow true 135", "close true 135"), calls);
    }

    @Test
    public void forcedDialogCannotBeDismissedShowsPercentageAndOpensFinishedDialog() {
        manager.showForceUpgradeDialog(fm, URL, "1.3.5", 135, changes, new ForceUpgradeAppDialog.UpgradeDialogListener() {
            @Override
            public void onUpgradeClick(int level) {
                calls.add("upgrade " + level);
            }

            @Override
            public void onCloseClick(int level) {
                calls.add("close " + level);
            }
        });
        idleMainLooper();
        DialogFragment force = (DialogFragment) fm.findFragmentByTag("ForceUpgradeAppDialog");
        Dialog dialog = force.requireDialog();
        // Not cancelable, so the back press below must leave the dialog showing.
        assertFalse(force.isCancelable());
        dialog.onBackPressed();
        idleMainLooper();
        assertEquals(true, dialog.isShowing());

        dialog.findViewById(R.id.upgrade_btn).performClick();
        // The button swaps for the loading layout, so the same download cannot be started twice
        // while one is in progress.
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(false, shadowOf(activity).getNextStartedService().getBooleanExtra("isShowNotify", true));

        DownloadProgressEvent progress = new DownloadProgressEvent();
        progress.setTotal(2048);
        progress.setProgress(512);
        EventBus.getDefault().post(progress);
        idleMainLooper();
        // 512 of 2048 is 512 × 100 / 2048 = 25, so the text after the prefix reads 25%.
        assertEquals("下载中...25%", ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString());

        // the download failed: the button is back for another try
        EventBus.getDefault().post(new DownloadCompleteEvent());
        idleMainLooper();
        // A new event with success left unset is handled as a failure: the loading layout hides
        // and the button returns.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.loading_layout).getVisibility());
        dialog.findViewById(R.id.upgrade_btn).performClick();
        // The retry starts the service again, and the second "upgrade 135" is recorded.
        assertNotNull(shadowOf(activity).getNextStartedService());

        DownloadCompleteEvent done = new DownloadCompleteEvent();
        done.setSuccess(true);
        EventBus.getDefault().post(done);
        idleMainLooper();
        // A success closes the forced dialog and opens the finished dialog. The close callback
        // fires only now, after both upgrade clicks.
        assertNotNull(fm.findFragmentByTag("FinishDownloadAppDialog"));
        assertNull(fm.findFragmentByTag("ForceUpgradeAppDialog"));
        assertEquals(Arrays.asList("upgrade 135", "upgrade 135", "close 135"), calls);
    }
}

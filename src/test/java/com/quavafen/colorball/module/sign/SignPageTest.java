/*
 * Opens the daily sign-in page through the launch protocol's SignPage jump, with a separate device
 * id per test so the server counts each as a first sign-in that day. The first visit signs in and
 * starts the reward dialog activity; the reminder switch round-trips to the server; a second visit
 * the same day starts nothing. Grid checks feed SignResponseData straight into showSignData and
 * read day colors and icon resources back through three helpers. setUp starts the app host before
 * each test.
 */
package com.quavafen.colorball.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraren.gamesupport.signInDialog.SignInDialog;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.obraren.sceneadsdk.core.AppVersion;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.luckyremove.business.net.bean.sign.SignResponseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The daily sign-in page (/main/SignPage), opened by the launch protocol's SignPage, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignPageTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    /** Opens the page as a new device (one sign-in per device and day) and waits for the server's 7-day state. */
    private SignActivity open(String device) throws Exception {
        // ANDROID_ID is set before launching, so this test's sign-in is not counted against
        // another test's device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // Outer protocol type ownerJumpProtocol wraps a SignPage jump with an entry value.
        AppVersion.launch(app, "{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"SignPage\",\"param\":{\"entry\":\"test\"}}}");
        SignActivity page = AppHost.next(SignActivity.class);
        // A prefix match, since only the start of the tip is fixed before the day count's unit.
        AppHost.waitFor(() -> AppHost.text(page, R.id.tv_sign_day_count_tip).startsWith("已经连续签到1"));
        return page;
    }

    @Test
    public void signPage_signsToday_showsRewardDialog_daySticks_reminderSwitches() throws Exception {
        SignActivity page = open("sign-page");
        assertEquals("每日签到", AppHost.text(page, R.id.tv_title));
        // The sign-in went through the protocol (signInDialog, version 2) to the sign reward dialog.
        ActivityController<SignAwardDialogActivity> award = Robolectric.buildActivity(SignAwardDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The dialog's settings travel as JSON in the "config" extra; a first sign-in gives day 1.
        SignInDialogBean config = JSON.parseObject(award.getIntent().getStringExtra("config"), SignInDialogBean.class);
        assertEquals(1, config.getSignDay());
        SignInDialog dialog = (SignInDialog) ShadowDialog.getLatestDialog();
        // The ticker counts up, so the test waits until it shows the full reward from the config.
        AppHost.waitFor(() -> ((TextView) dialog.findViewById(com.obraren.gamesupport.R.id.sceneAdSdk_ticker_view))
                .getText().toString().equals(String.valueOf(config.getReward())));
        assertTrue(config.getReward() > 0);
        // Once no dialog is over it, the see-through page closes.
        assertFalse(award.get().isFinishing());
        // Regaining window focus means no dialog is over it, which makes it finish.
        award.windowFocusChanged(true);
        assertTrue(award.get().isFinishing());

        // The reminder switch goes to the server and back.
        View notice = page.findViewById(R.id.iv_notice);
        // The drawable's source resource shows the reminder state; it starts closed.
        assertEquals(R.mipmap.sign_notice_close_btn, shadowOf(notice.getBackground()).getCreatedFromResId());
        AppHost.click(notice);
        // Changes only after the server answers, so it is polled.
        AppHost.waitFor(() -> shadowOf(notice.getBackground()).getCreatedFromResId() == R.mipmap.sign_notice_open_btn);

        // A second visit the same day: the server refuses the sign-in, no reward dialog, the same day.
        page.finish();
        // Same device and day, with no entry value this time.
        AppVersion.launch(app, "{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"SignPage\",\"param\":{}}}");
        SignActivity again = AppHost.next(SignActivity.class);
        AppHost.waitFor(() -> AppHost.text(again, R.id.tv_sign_day_count_tip).equals("已经连续签到1天"));
        // Nothing is started, so no reward dialog follows the refused sign-in.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void grid_marksTheSignedDays_andTheSeventhDaysRedPacket() throws Exception {
        SignActivity page = open("sign-grid");
        // Fed straight into showSignData, without the server.
        SignResponseData data = new SignResponseData();
        data.setSignCount(3);
        page.showSignData(data);
        AppHost.waitFor(() -> ((ViewGroup) page.findViewById(R.id.ll_sign_7day_layout)).getChildCount() == 7);
        for (int day = 1; day <= 7; day++) {
            // Days up to the sign count get the first color, later days the second: with a count
            // of 3, day 3 is "#E7925A" and day 4 "#B1B1B2".
            assertEquals("day " + day, day <= 3 ? Color.parseColor("#E7925A") : Color.parseColor("#B1B1B2"), dayColor(page, day));
        }
        // Before the seventh day, that day shows the unopened red packet.
        assertEquals(R.mipmap.sign_gift_7day_redpack_no_open, icon(page, 7));

        data.setSignCount(7);
        // With all 7 days signed and the coupon received, day 7 turns into the gift icon and takes
        // the signed color.
        data.setReceiveCoupon(true);
        page.showSignData(data);
        AppHost.waitFor(() -> icon(page, 7) == R.mipmap.sign_gift_7day_gift);
        assertEquals(Color.parseColor("#E7925A"), dayColor(page, 7));
        assertEquals("再连续签到7天再领大礼", AppHost.text(page, R.id.tv_sign_day_count_tip));
        assertEquals("连续签到7天得大礼", AppHost.text(page, R.id.tv_sign_7day_tip));
    }

    /**
     * Days are 1-based; day 1 is child 0 of the seven-day row.
     */
    private static View item(SignActivity page, int day) {
        return ((ViewGroup) page.findViewById(R.id.ll_sign_7day_layout)).getChildAt(day - 1);
    }

    private static int dayColor(SignActivity page, int day) {
        return ((TextView) item(page, day).findViewById(R.id.tv_sign_day)).getCurrentTextColor();
    }

    private static int icon(SignActivity page, int day) {
        // Robolectric's drawable shadow gives back the resource id the background was created
        // from.
        return shadowOf(item(page, day).findViewById(R.id.iv_sign_icon).getBackground()).getCreatedFromResId();
    }
}

/*
 * Fills the activity's static ad list with five ads and passes coin counts 10, 20 and 30 through
 * the intent before building it. The test then checks that the pager is capped at four pages and
 * that the reward switcher's text shows the total. It also checks that the switcher changes after
 * two seconds, that back is ignored, and that the back arrow finishes the page and clears the
 * static list.
 */
package com.to.tosdk.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lib.tosdk.R;
import com.to.tosdk.ad.download.ToDownloadAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToCoinDownloadAdActivityTest {

    @Test
    public void showsAtMostFourPagesTicksEveryTwoSecondsAndIgnoresBack() {
        // The list is static and is filled before the activity is built; the last check shows it
        // is null after the page closes, so each run fills it again.
        ToCoinDownloadAdActivity.ads = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ToCoinDownloadAdActivity.ads.add(new ToDownloadAd("app" + i));
        }
        Intent intent = new Intent().putIntegerArrayListExtra("intent_key_coin_count", new ArrayList<>(Arrays.asList(10, 20, 30)));
        ToCoinDownloadAdActivity activity = Robolectric.buildActivity(ToCoinDownloadAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Five ads give only four pages.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        View shown = activity.rewardSwitcher.getCurrentView();
        // 5 ads times 10 + 20 + 30
        assertTrue(((TextView) shown).getText().toString().matches("1\\d\\d\\*{4}\\d{4}已获取300现金豆"));
        // At 1900 ms the same view is current; 100 ms more makes 2000 ms, and the switcher moves
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertSame(shown, activity.rewardSwitcher.getCurrentView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(shown, activity.rewardSwitcher.getCurrentView());

        activity.onBackPressed();
        // onBackPressed does not finish the page; only iv_back does.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertNull(ToCoinDownloadAdActivity.ads);
    }
}

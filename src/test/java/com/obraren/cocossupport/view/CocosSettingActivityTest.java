/*
 * Tests the Cocos settings screen and the web host it launches. The first test fills part of the
 * form, answers the scan with a faked result, and opens a second screen instance to show that the
 * values came back. The second test starts the host full screen, moves the main looper's clock
 * past the load timeout, and taps retry to check that a finished load hides the error view.
 */
package com.obraren.cocossupport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obraren.cocossupport.R;
import com.obraren.sceneadsdk.view.CommonPullToRefreshWebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Cocos test-settings screen (J16): its form is saved on each change, shown again on the next visit, and launches the web host. */
@RunWith(RobolectricTestRunner.class)
public class CocosSettingActivityTest {

    @Test
    public void formIsSavedReloadedFilledByAScanAndLaunchesTheWebHost() {
        // setupActivity runs create, start and resume, so the form views exist before they are
        // filled.
        CocosSettingActivity screen = Robolectric.setupActivity(CocosSettingActivity.class);
        ((EditText) screen.findViewById(R.id.title)).setText("游戏");
        ((CheckBox) screen.findViewById(R.id.takeOverBackPressed)).setChecked(true);
        screen.findViewById(R.id.scan_qr).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CocosScanActivity.class.getName(), scan.getComponent().getClassName());
        // Delivers the scan screen's answer as if the scan had ended with RESULT_OK, with the url
        // under SCAN_RESULT.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://h/game.html"));
        // Runs any work the result handling posted, so the url is in place before the next
        // instance reads it.
        shadowOf(Looper.getMainLooper()).idle();

        // A new instance shares no views with the first. The filled values must therefore come
        // from what the first one stored.
        CocosSettingActivity again = Robolectric.setupActivity(CocosSettingActivity.class);
        assertEquals("http://h/game.html", ((EditText) again.findViewById(R.id.html)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.takeOverBackPressed)).isChecked());
        again.findViewById(R.id.launch).performClick();
        // The launch intent carries the title, url and back-takeover choice as extras, matching
        // the stored form.
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(CocosWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h/game.html", web.getStringExtra("htmlUrl"));
        assertEquals("游戏", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("takeOverBackPressed", false));
    }

    @Test
    public void webHostGoesFullScreenAndARetryAfterATimeoutShowsThePage() {
        CocosWebViewActivity host = Robolectric.buildActivity(CocosWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CocosWebViewActivity.class)
                        .putExtra("htmlUrl", "http://h/game.html").putExtra("isFullScreen", true)).setup().get();
        // Checks only the FLAG_FULLSCREEN bit among the window flags.
        assertTrue((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The load times out; the user taps retry and the new load finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // 31 seconds of looper time must be past the host's timeout, since the error view is
        // expected visible by then.
        ViewGroup error = host.findViewById(R.id.no_data_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Child 1 of the error view is taken to be the retry control, so a change to that layout's
        // child order breaks this tap.
        error.getChildAt(1).performClick();
        WebView page = ((CommonPullToRefreshWebView) host.findViewById(R.id.webView)).getRefreshableView();
        // Progress 100 from the chrome client stands for the retried load finishing.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}

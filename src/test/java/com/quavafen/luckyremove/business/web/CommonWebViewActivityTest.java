/*
 * Drives the in-app web page through Robolectric and checks what reaches the WebView's shadow: the
 * loaded URL, the extra "phead" header, the JavaScript it evaluates, the file chooser answers, and
 * whether the refresh layout holding the content is visible. Each test opens the page by its route
 * with `open`, which hands back the activity that AppHost reports as started. `js` plays the
 * page's script by calling the registered "_dsbridge" interface, and `pageFinished` reports 100%
 * progress to the chrome client. setUp must run first, because it starts AppHost and builds the
 * URL that every check compares against.
 */
package com.quavafen.luckyremove.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obraren.stepaward.business.R;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.luckyremove.business.e.LoginEvent;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.web.actionbarbutton.data.ActionBarButtonList;
import com.quavafen.luckyremove.business.web.actionbarbutton.view.ActionBarMenuController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import wendu.dsbridge.DWebView;

/** The in-app web page opened by its route: title, page with the app's header, JS bridge, timeout, login reload. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    /**
     * Built again for every test in setUp, so the comparisons with the last loaded URL use the
     * same string the route passed as "html".
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        // AppHost is started before any navigation, since `open` takes the resulting activity from
        // AppHost.next.
        AppHost.start();
        // The same builder the page gets its address from, so assertEquals against
        // getLastLoadedUrl compares like with like.
        url = RequestHeaders.buildUrl("feedback.html");
    }

    /**
     * Passes title, html and withHead as route extras; withHead decides whether the load carries
     * the extra header, as the first two tests show (a header map with "phead" when true, null
     * when false).
     */
    private CommonWebViewActivity open(boolean withHead) {
        // The "意见反馈" title is asserted back from title_tv in the first test.
        ARouter.getInstance().build("/web/CommonWebViewPage").withString("title", "意见反馈")
                .withString("html", url).withBoolean("withHead", withHead).navigation();
        return AppHost.next(CommonWebViewActivity.class);
    }

    /**
     * The cast to the platform WebView makes shadowOf return a ShadowWebView, which records loaded
     * URLs, headers, evaluated scripts and the clients set on the view.
     */
    private static ShadowWebView web(CommonWebViewActivity page) {
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view));
    }

    /** The page's script calling the bridge, as dsbridge.js does. */
    private static void js(CommonWebViewActivity page, String method, String args) throws Exception {
        ((DWebView.Bridge) web(page).getJavascriptInterface("_dsbridge")).call(method, args);
    }

    private static void pageFinished(CommonWebViewActivity page) {
        web(page).getWebChromeClient().onProgressChanged(page.findViewById(R.id.web_view), 100);
    }

    /**
     * Content counts as shown only while smartRefreshLayout is VISIBLE; it is hidden before the
     * first finish and again during a reload.
     */
    private static boolean contentShown(CommonWebViewActivity page) {
        return page.findViewById(R.id.smartRefreshLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensTheUrlWithTheAppHeaderUnderItsTitle() throws Exception {
        CommonWebViewActivity page = open(true);
        assertEquals("意见反馈", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(url, web(page).getLastLoadedUrl());
        // The header value is a JSON string, so it is parsed before one field is read from it.
        JSONObject phead = new JSONObject(web(page).getLastAdditionalHttpHeaders().get("phead"));
        // Only deviceid is compared, against the headers RequestHeaders builds for the same
        // context.
        assertEquals(RequestHeaders.getHeaders(page).getString("deviceid"), phead.getString("deviceid"));
        assertFalse(contentShown(page));
        pageFinished(page);
        assertTrue(contentShown(page));
    }

    @Test
    public void withoutHeadTheUrlIsLoadedPlain() {
        CommonWebViewActivity page = open(false);
        assertEquals(url, web(page).getLastLoadedUrl());
        // Without head the shadow records no header map at all, so the check is for null rather
        // than an empty map.
        assertNull(web(page).getLastAdditionalHttpHeaders());
    }

    @Test
    public void actionButtonsShowInlineOrBehindMore() throws Exception {
        CommonWebViewActivity page = open(true);
        ViewGroup bar = page.findViewById(R.id.multi_menu_layout);
        // Two plain buttons without moreType become two inline children, and clicking one
        // evaluates "javascript:" followed by its own script.
        js(page, "setActionButtons", "{\"buttons\":[{\"type\":1,\"src\":\"分享\",\"javascript\":\"share()\"},"
                + "{\"type\":1,\"src\":\"规则\",\"javascript\":\"rule()\"}]}");
        assertEquals(2, bar.getChildCount());
        bar.getChildAt(1).performClick();
        assertEquals("javascript:rule()", web(page).getLastEvaluatedJavascript());

        // With moreType true, the three buttons collapse into the single child at index 0, which
        // opens a popup with one item per button.
        js(page, "setActionButtons", "{\"moreType\":true,\"buttons\":[{\"type\":1,\"src\":\"a\",\"javascript\":\"a()\"},"
                + "{\"type\":1,\"src\":\"b\",\"javascript\":\"b()\"},{\"type\":1,\"src\":\"c\",\"javascript\":\"c()\"}]}");
        assertEquals(1, bar.getChildCount());
        bar.getChildAt(0).performClick();
        // The popup is taken from the application's shadow as the latest one shown, since the bar
        // holds only the trigger.
        PopupWindow more = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        ViewGroup items = (ViewGroup) more.getContentView();
        assertEquals(3, items.getChildCount());
        items.getChildAt(2).performClick();
        assertEquals("javascript:c()", web(page).getLastEvaluatedJavascript());
        // Choosing an item both runs its script and dismisses the popup.
        assertFalse(more.isShowing());

        // A new more list replaces the popup's items; after release the more button does nothing.
        String other = "{\"moreType\":true,\"buttons\":[{\"type\":1,\"src\":\"d\",\"javascript\":\"d()\"},"
                + "{\"type\":1,\"src\":\"e\",\"javascript\":\"e()\"}]}";
        js(page, "setActionButtons", other);
        bar.getChildAt(0).performClick();
        // `items` still refers to the first popup's content view, so a count of 2 here shows that
        // the items were swapped inside the same popup.
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();
        assertEquals("javascript:e()", web(page).getLastEvaluatedJavascript());
        // A second controller is bound to the same bar and WebView and then released; the click
        // that follows asserts nothing and only has to complete without throwing.
        ActionBarMenuController menu = new ActionBarMenuController(page);
        menu.bind(JSON.parseObject(other, ActionBarButtonList.class), (LinearLayout) bar, page.findViewById(R.id.web_view));
        menu.release();
        bar.getChildAt(0).performClick();
    }

    @Test
    public void aLoadThatTimesOutShowsTheErrorAndRetryLoadsAgain() {
        CommonWebViewActivity page = open(true);
        // Twenty idle seconds with no finished load is enough to bring up the error state with its
        // retry view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        View retry = page.findViewById(R.id.status_retry);
        assertTrue(retry.isShown());
        // The timed-out load finishing late keeps the error.
        pageFinished(page);
        assertTrue(retry.isShown());

        // Tells the shadow to run the page-load client callbacks, so the reload that retry starts
        // can finish once the looper idles.
        web(page).performSuccessfulPageLoadClientCallbacks();
        retry.performClick();
        // Right after retry the content is hidden again until the reload's callbacks have run.
        assertFalse(contentShown(page));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(contentShown(page));
        assertFalse(retry.isShown());
    }

    @Test
    public void loginEventsReloadOnlyWhenThePageAskedForIt() throws Exception {
        CommonWebViewActivity page = open(true);
        pageFinished(page);
        // Before the page enables it, a LoginEvent of 3 leaves the content showing, so no reload
        // happened.
        EventBus.getDefault().post(new LoginEvent(3));
        assertTrue(contentShown(page));

        // After the bridge call, 5 still leaves the content alone while 4 hides it and loads the
        // same URL again; only 4 reloads among the codes tried.
        js(page, "enableReloadWhenLogin", "{\"enable\":true}");
        EventBus.getDefault().post(new LoginEvent(5));
        assertTrue(contentShown(page));
        EventBus.getDefault().post(new LoginEvent(4));
        assertFalse(contentShown(page));
        assertEquals(url, web(page).getLastLoadedUrl());
    }

    /** The page's file input asks for a picture, the user picks one from the album. */
    private static void pickPicture(CommonWebViewActivity page, AtomicReference<Uri[]> chosen) throws Exception {
        // The file chooser callback is chosen::set, so whatever the page would receive lands in
        // the AtomicReference.
        web(page).getWebChromeClient().onShowFileChooser(page.findViewById(R.id.web_view), chosen::set, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser first shows a dialog; its album option starts an ACTION_PICK for result.
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_pick_album));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picture is a real PNG written to the cache directory and returned as a file URI,
        // which is what the gallery result carries.
        File picture = new File(page.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64x48 size lets the later height check of 48 tell that the stored image is this
            // one.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Native graphics mode makes Bitmap compress and decode run real image code, which the height
     * check depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheAlbumReachesThePagesFileInput() throws Exception {
        CommonWebViewActivity page = open(true);
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        pickPicture(page, chosen);
        AppHost.waitFor(() -> chosen.get() != null);
        // The answer is a MediaStore URI rather than the picked file URI, so the picture was
        // stored in the media store before the page got it.
        assertEquals(MediaStore.AUTHORITY, chosen.get()[0].getAuthority());
        try (InputStream stored = page.getContentResolver().openInputStream(chosen.get()[0])) {
            assertEquals(48, BitmapFactory.decodeStream(stored).getHeight());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureTheMediaStoreCannotSaveAnswersTheFileInputWithNothing() throws Exception {
        CommonWebViewActivity page = open(true);
        // The next insert gets id 0, and any output stream for the images URI ending in "1" throws
        // SecurityException.
        shadowOf(page.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(page.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
                    throw new SecurityException("media store is read-only");
                });
        // The reference starts as an empty array rather than null, so reaching null shows that the
        // callback really answered with nothing.
        AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[0]);
        pickPicture(page, chosen);
        AppHost.waitFor(() -> chosen.get() == null);
    }
}

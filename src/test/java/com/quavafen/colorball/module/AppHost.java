package com.quavafen.colorball.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.host.TestServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import wendu.dsbridge.DWebView;

/**
 * What each test needs besides the app's own start (the manifest's Application, which Robolectric starts before every test):
 * the server stand-in with the host setting pointed at it, the router's context and ButterKnife's clicks; and opening a
 * route as a user would.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Call this before a test opens routes or taps ButterKnife-bound views.
     */
    public static Application start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter starts pages from the context it was first given; each test has a new Application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // mContext is static, hence set on null.
        context.set(null, app);
        // ButterKnife turns clicks back on with a post to the main looper; a previous test may have left it off.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        return app;
    }

    /** The page the app starts next (by route or by a click), created and shown. */
    public static <T extends Activity> T next(Class<T> page) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page started", intent);
        // Fails with the class that did start, not a bare mismatch.
        if (!page.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        // The intent is passed on so the page sees the route's extras.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> page, String path) {
        // navigation() without a context uses ARouter's stored context, which start() sets for
        // this test.
        ARouter.getInstance().build(path).navigation();
        return next(page);
    }

    /** A tap, then what the tap posted to the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text (blankj's toasts carry it in their own view). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // blankj's toasts set no text on the toast itself, so the first TextView in its view is
        // used, found depth-first; this is null if there is none.
        return text != null ? text : text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String found = null;
        // Depth-first; it stops at the first TextView, even one with empty text.
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = text(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The positive button of the dialog on screen. */
    public static void confirm() {
        // This works only for an android.app.AlertDialog; any other latest dialog fails the cast.
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The web view in this view. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns null when the tree has no web view; bridge and page need one.
        return null;
    }

    /** The JS bridge of the web view in this view, as the page's script reaches it. */
    public static DWebView.Bridge bridge(View view) {
        // "_dsbridge" is the name the interface is registered under and the name the page's script
        // calls.
        return (DWebView.Bridge) shadowOf(webView(view)).getJavascriptInterface("_dsbridge");
    }

    /** The page that the web view in this view loaded, fetched with the headers it was loaded with; it must answer 200. */
    public static String page(View view) throws Exception {
        ShadowWebView web = shadowOf(webView(view));
        HttpURLConnection c = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        // The same headers are sent so the server answers as it did to the web view.
        if (web.getLastAdditionalHttpHeaders() != null) {
            web.getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
        }
        assertEquals(web.getLastLoadedUrl(), 200, c.getResponseCode());
        // The "\\A" delimiter reads the whole body as one token; an empty body makes next() throw.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** Lets the main looper run until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms plus idling means at least 10 s before "timed out".
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** A request as another device or the game's server would send it: {"phead":{"deviceid"},"data":...}. */
    public static JSONObject post(StubServer server, String path, String deviceId, JSONObject data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // setDoOutput(true) turns the request into a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("phead", new JSONObject().put("deviceid", deviceId)).put("data", data)
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx answer makes getInputStream throw, so only successful answers are parsed.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }
}

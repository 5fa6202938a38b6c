/*
 * Robolectric tests drive the game's bridge in two ways. One is as the web page does, by invoking
 * the DSBridge "_dsbridge" JavaScript interface on the DWebView inside CocosWebViewActivity. The
 * other is as the engine does, through CocosBridgeHandle's static call and webCall. setUp starts
 * the test server, resets and initialises the bridge, then builds the activity on the server's
 * game.html. js sends one call and returns its sync result. Answers for the page come back as
 * JavaScript the WebView evaluates, which lastScript reads after running the main looper and
 * answer decodes for an async callback stub.
 */
package org.cocos2dx.javascript.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.obraren.cocossupport.R;
import com.obraren.cocossupport.view.CocosWebViewActivity;
import com.obraren.gamesupport.api.UserPropertyApi;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.view.CommonPullToRefreshWebView;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.luckyremove.business.bean.PullBackEvent;
import com.quavafen.luckyremove.business.utils.CalendarUtilsTest.CalendarProvider;

import org.cocos2dx.javascript.CocosInitHandle;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * The game's JS handlers as the Cocos web host's page calls them (JS call({methodName, args}) through DSBridge), and the
 * dispatcher's rules as the engine calls it (CocosBridgeHandle.call with a callback name).
 */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgeTest {
    /**
     * Tests write the Android ID through its content resolver, so the device-id handlers read back
     * a known value.
     */
    private Application app;
    /**
     * Built with Robolectric's setup(), so the activity has been created, started and resumed
     * before any test calls its handlers.
     */
    private CocosWebViewActivity page;
    /**
     * The WebView inside the page's pull-to-refresh wrapper; its shadow holds the JavaScript
     * interfaces and the last evaluated script that every helper below reads.
     */
    private DWebView web;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What utilcode's manifest provider does at the app's start (Robolectric creates no providers).
        Utils.init(app);
        // The server must be up before the activity is built, since the page's htmlUrl is taken
        // from its base URL.
        StubServer server = TestServer.start();
        // CocosBridgeHandle is used through static methods, so its state outlives a single test;
        // it is recycled and initialised again before each new page is built.
        CocosBridgeHandle.recycle();
        CocosInitHandle.init(app);
        page = Robolectric.buildActivity(CocosWebViewActivity.class, new Intent(app, CocosWebViewActivity.class)
                .putExtra("htmlUrl", server.baseUrl() + "game.html")).setup().get();
        // findViewById returns the pull-to-refresh wrapper, and getRefreshableView gives the
        // DWebView it holds.
        web = (DWebView) ((CommonPullToRefreshWebView) page.findViewById(R.id.webView)).getRefreshableView();
    }

    /** The page's call({methodName, args}); an async call passes a callback stub and is answered later through it. */
    private String js(String method, String args, String callback) throws Exception {
        // args must be JSON object text, because new JSONObject throws JSONException on anything
        // else; malformed args are therefore only tested through CocosBridgeHandle.call.
        JSONObject call = new JSONObject().put("methodName", method).put("args", new JSONObject(args));
        if (callback != null) {
            // With _dscbstub set the call is async, and DSBridge answers later by evaluating a
            // script that calls the named stub.
            call.put("_dscbstub", callback);
        }
        // Invokes the injected Bridge object as the page's JavaScript would, with method "call"
        // and the JSON text; the return is the sync result, which the tests show is "" for async
        // or unknown methods.
        return ((DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge")).call("call", call.toString());
    }

    private String lastScript() {
        // Runs everything posted to the main looper, so scripts and UI changes that handlers
        // posted take effect before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a null, meaning nothing has been evaluated yet, into "null", so
        // startsWith checks fail instead of throwing.
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
    }

    /** Waits for the page's callback stub to be called and returns what it got. */
    private String answer(String callback) throws Exception {
        // DSBridge's callback script has the form try{stub(<json value>);delete..., so this prefix
        // identifies the answer meant for this stub.
        String call = "try{" + callback + "(";
        AppHost.waitFor(() -> lastScript().startsWith(call));
        String script = lastScript();
        // The text between the prefix and ");delete" is a JSON literal, and wrapping it in
        // brackets parses it as a one-element array: try{cb5("x y");delete… gives ["x y"], and
        // getString(0) returns x y.
        return new JSONArray("[" + script.substring(call.length(), script.indexOf(");delete")) + "]").getString(0);
    }

    @Test
    public void deviceAndHeaderInfo() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
        // getDeviceid answers with the Android ID written just above.
        assertEquals("dev-42", js("getDeviceid", "{}", null));
        // The signature must equal AppVersion.sign of the data field, which is the body the page
        // sends.
        assertEquals(AppVersion.sign("body"), js("signRequestBody", "{\"data\":\"body\"}", null));
        // Sync results are strings, so the boolean comes back as "false".
        assertEquals("false", js("isDebug", "{}", null));
    }

    @Test
    public void feedAdLoadsShowsAtThePlaceAndHides() throws Exception {
        // Loading answers at once through the page's adViewListener with the position, and the ad
        // view becomes the first child of fl_ad_container.
        js("loadAdView", "{\"position\":\"424\",\"width\":300}", null);
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:adViewListener({") && script.contains("\"position\":\"424\""));
        View ad = ((ViewGroup) page.findViewById(R.id.fl_ad_container)).getChildAt(0);
        js("showAdView", "{\"position\":\"424\",\"x\":10,\"y\":20}", null);
        // Called here only to idle the looper, so the posted show takes effect before the checks;
        // the same holds after hideAdView.
        lastScript();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The y argument is applied as the view's Y position, so 20 gives 20f; x is sent but not
        // checked.
        assertEquals(20f, ad.getY(), 0f);
        js("hideAdView", "{\"position\":\"424\"}", null);
        lastScript();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void videoAdLoadsAndPlaysThrough() throws Exception {
        js("loadAdSdk", "{\"position\":\"554\"}", null);
        // Loading reports status 1 for the position through sdkAdListener.
        assertTrue(lastScript().contains("sdkAdListener({\"position\":\"554\",\"status\":1"));
        js("showAd", "{\"position\":\"554\"}", null);
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:sdkAdListener(") && script.contains("\"ad_source\""));
    }

    @Test
    public void balanceAndUserInfoComeFromTheServer() throws Exception {
        // An async handler returns "" at once; the server's balance arrives only through cb1.
        assertEquals("", js("ReqBalance", "{}", "cb1"));
        assertTrue(new JSONObject(answer("cb1")).has("remain"));
        js("ReqUserInfo", "{}", "cb2");
        assertTrue(answer("cb2").contains("userCoin"));
    }

    @Test
    public void analyticsAndLevels() throws Exception {
        js("doStatistics", "{\"eventName\":\"game_start\",\"content\":{\"level\":2}}", null);
        // The tracker logs the event name and the content JSON, separated by one space.
        assertTrue(ShadowLog.getLogsForTag("StatisticsTracker").stream().anyMatch(l -> l.msg.equals("game_start {\"level\":2}")));
        js("updateCurrentLevel", "{\"current_level\":3}", null);
        js("updateCurrentPassLevel", "{\"current_pass_level\":5}", null);
        // current_level is stored as the virus property and current_pass_level as the ball
        // property.
        assertEquals(3, UserPropertyApi.getInstance(app).getVirusProperty());
        assertEquals(5, UserPropertyApi.getInstance(app).getBallProperty());
    }

    @Test
    public void hostControl() throws Exception {
        js("toast", "{\"text\":\"你好\"}", null);
        // Idles the looper so the posted toast is shown before its text is read.
        lastScript();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        js("enableOnBackpressed", "{\"enable\":true}", null);
        // With back handling enabled, a back press is forwarded to the page as onBackPressed(),
        // and the activity does not finish.
        page.onBackPressed();
        assertEquals("javascript:onBackPressed()", lastScript());
        assertFalse(page.isFinishing());

        js("setVibrator", "{\"time\":80}", null);
        // A time of 80 gives the pattern {0, 80}: no delay, then 80 ms of vibration.
        assertArrayEquals(new long[]{0, 80}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

        js("enablePullBackApp", "{\"enable\":true}", null);
        // The flag goes out as a sticky PullBackEvent, so a subscriber that registers later still
        // sees it.
        assertTrue(EventBus.getDefault().getStickyEvent(PullBackEvent.class).enabled);

        js("backHome", "{}", null);
        // backHome starts an intent in the HOME category.
        assertTrue(shadowOf(page).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void launchSceneSdkPageOpensTheSdksWebPage() throws Exception {
        // Type webview opens the SDK's CommonWebViewActivity and passes param.htmlUrl as its
        // htmlUrl extra.
        js("launchSceneSdkPage", "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"http://h/a\",\"title\":\"活动\"}}", null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h/a", next.getStringExtra("htmlUrl"));
    }

    @Test
    public void calendarAddAndClear() throws Exception {
        // A device of its own: the calendar's mark is per device and kept by the server.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "cocos-calendar");
        // The provider is registered under CalendarContract.AUTHORITY so the app's inserts reach
        // it, and both calendar permissions are granted before the insert.
        CalendarProvider calendar = Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY).get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        js("insetCalendar", "{}", "cb3");
        assertEquals("{\"res\":true}", answer("cb3"));
        // Adding writes two events, and clearing removes all of them.
        assertEquals(2, calendar.query(CalendarContract.Events.CONTENT_URI, null, null, null, null).getCount());
        js("clearCalendar", "{}", "cb4");
        assertEquals("{\"res\":true}", answer("cb4"));
        assertEquals(0, calendar.query(CalendarContract.Events.CONTENT_URI, null, null, null, null).getCount());
    }

    /** A bound object answering as the game's handlers do: sync by return, async through the handler. */
    public static class Echo {
        public String upper(JSONObject p) {
            return p.optString("text").toUpperCase();
        }

        public void later(JSONObject p, CocosCompletionHandler handler) {
            handler.complete(p.optString("text"));
        }

        public void steps(JSONObject p, CocosCompletionHandler handler) {
            handler.setProgressData("50");
            handler.complete("done");
        }
    }

    @Test
    public void dispatcherRules() throws Exception {
        // From here on, Echo's public methods answer both the engine's calls and the page's calls.
        CocosBridgeHandle.bindBridge(new Echo(), page);
        assertEquals("AB", CocosBridgeHandle.call("upper", "{\"text\":\"ab\"}", "cb"));
        // Async: the result goes to the named JS function, url-encoded (spaces as %20) in single quotes.
        assertEquals("", CocosBridgeHandle.call("later", "{\"text\":\"a b'c\"}", "onRes"));
        // The apostrophe is encoded as well as the space: a b'c gives a%20b%27c.
        assertEquals("onRes('a%20b%27c')", lastScript());
        // An unknown method gives "" both from the engine and from the page.
        assertEquals("", CocosBridgeHandle.call("missing", "{}", "cb"));
        assertEquals("", js("missing", "{}", null));
        // Args that are not JSON also give "", with no exception reaching the caller.
        assertEquals("", CocosBridgeHandle.call("upper", "not json", "cb"));
        // A page's sync call of an async method gets "" and no answer.
        assertEquals("", js("later", "{\"text\":\"x\"}", null));
        js("later", "{\"text\":\"x y\"}", "cb5");
        assertEquals("x y", answer("cb5"));
        // A page's async call gets progress as progress; only the final result completes it.
        List<String> got = new ArrayList<>();
        // No looper idle follows this call, so Echo.steps reaches this handler during webCall
        // itself, progress first and completion last.
        CocosBridgeHandle.webCall("steps", "{}", new CompletionHandler() {
            @Override
            public void complete(String value) {
                got.add("complete " + value);
            }

            @Override
            public void setProgressData(String value) {
                got.add("progress " + value);
            }
        });
        assertEquals(List.of("progress 50", "complete done"), got);
    }
}

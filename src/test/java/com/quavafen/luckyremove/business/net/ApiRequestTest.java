/*
 * Runs the library's API classes against the test server, which is reached through the saved main
 * host. Each request is awaited through an Outcome latch while the main looper is idled. Typed
 * helpers get the envelope's data parsed into their type, or a CommonServerError carrying the
 * server's code and message. Plain listeners get the whole JSON envelope. The saved login token
 * decides whether logout is accepted, and an unreachable host or a reply of the wrong shape ends
 * in onFail.
 */
package com.quavafen.luckyremove.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.quavafen.colorball.host.TestServer;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.config.HostSetting;
import com.quavafen.luckyremove.business.net.api.CoinApi;
import com.quavafen.luckyremove.business.net.api.SignApi;
import com.quavafen.luckyremove.business.net.api.UserApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.account.LoginResultBean;
import com.quavafen.luckyremove.business.net.bean.sign.SignDialogRewardResData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/**
 * The library's API classes against the server stand-in, reached through the host setting: the envelope's data parsed
 * into the helper's type, a refusal's code and msg as CommonServerError, the login token carried in the request header,
 * and a network failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private Application app;
    private StubServer server;

    /** What a request ended with. */
    static final class Outcome {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;
        CommonServerError error;

        void ok(Object d) {
            data = d;
            done.countDown();
        }

        void fail(CommonServerError e) {
            error = e;
            done.countDown();
        }

        Outcome await() throws InterruptedException {
            // Idles the main looper while waiting, since the callbacks are delivered there; it
            // throws an AssertionError after about 10 s without an answer.
            MainLooperWait.await(done);
            return this;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        // A device of its own: its account signs in and clicks coin 1 here first.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "api-request");
        // Each test starts with an empty saved token, so requests carry no login until a test
        // saves one.
        AccountInfo.saveToken(app, "");
    }

    private Outcome signIn() throws InterruptedException {
        Outcome o = new Outcome();
        new SignApi(app).signIn(new NetworkResultHelper<SignDialogRewardResData>() {
            public void onSuccess(SignDialogRewardResData d) { o.ok(d); }
            public void onFail(CommonServerError e) { o.fail(e); }
        });
        return o.await();
    }

    private Outcome logOut() throws InterruptedException {
        Outcome o = new Outcome();
        new UserApi(app).logOut(new JSONObject(), new NetworkResultHelper<Object>() {
            public void onSuccess(Object d) { o.ok(d); }
            public void onFail(CommonServerError e) { o.fail(e); }
        });
        return o.await();
    }

    @Test
    public void replyDataIsParsedIntoTheHelpersTypeAndARefusalBecomesCommonServerError() throws Exception {
        // The first sign-in for this device succeeds as sign count 1 with 100 coins; the second is
        // refused with code 1004.
        SignDialogRewardResData reward = (SignDialogRewardResData) signIn().data;
        assertEquals(1, reward.getSignCount());
        assertEquals(100, reward.getSignInAwardCoin());

        CommonServerError refused = signIn().error;
        assertEquals(1004, refused.getCode());
        assertEquals("今天已经签到过了", refused.getMsg());
    }

    @Test
    public void plainListenersGetTheWholeEnvelopeAndRefusalsReachTheErrorListener() throws Exception {
        Outcome first = new Outcome();
        Outcome second = new Outcome();
        CoinApi api = new CoinApi(app);
        api.clickCoin(1, 7, 0, first::ok, e -> first.fail((CommonServerError) e));
        // The first click is awaited before the second is sent, so the server sees them in order;
        // the second click on the same coin is refused with 1005.
        first.await();
        api.clickCoin(1, 7, 0, second::ok, e -> second.fail((CommonServerError) e));

        // The plain listener receives the full envelope, so the award is read from its data
        // object.
        assertEquals(50, ((JSONObject) first.data).getJSONObject("data").getInt("awardCoin"));
        assertEquals(1005, second.await().error.getCode());
    }

    @Test
    public void theSavedLoginTokenTravelsInTheHeaderToTheChosenHost() throws Exception {
        // With the empty token from setUp, logout is refused with 401; after login saves the
        // returned token, logout succeeds.
        assertEquals(401, logOut().error.getCode());

        Outcome login = new Outcome();
        JSONObject params = new JSONObject().put("data", new JSONObject().put("wxOpenid", "wx-1"));
        new UserApi(app).login(params, new NetworkResultHelper<LoginResultBean>() {
            public void onSuccess(LoginResultBean d) { login.ok(d); }
            public void onFail(CommonServerError e) { login.fail(e); }
        });
        AccountInfo.saveToken(app, ((LoginResultBean) login.await().data).getToken());

        Outcome out = logOut();
        assertNull(out.error);
        // buildUrl prefixes a relative path with the saved main host and leaves an absolute URL
        // unchanged.
        assertEquals(server.baseUrl() + "scenead_frontend_service/common?funid=11&appid=1",
                RequestHeaders.buildUrl("scenead_frontend_service/common?funid=11&appid=1"));
        assertEquals("https://other.example/page", RequestHeaders.buildUrl("https://other.example/page"));
    }

    @Test
    public void aNetworkFailureReachesOnFailAsCommonServerError() throws Exception {
        StubServer gone = StubServer.start();
        // Saving the host of a server and then stopping it leaves an address where nothing is
        // listening.
        HostSetting.saveMainHost(app, gone.baseUrl());
        gone.stop();
        CommonServerError error = signIn().error;
        // A transport failure carries code 0 and the Volley error name in its message.
        assertEquals(0, error.getCode());
        assertTrue(error.getMsg(), error.getMsg().contains("NoConnectionError"));
    }

    @Test
    public void dataNotInTheHelpersShapeReachesOnFail() throws Exception {
        StubServer odd = StubServer.start();
        // This route answers with a plain string as data, which the sign-in helper's type cannot
        // be parsed from.
        odd.route("scenead_core_service/api/signIn", c -> StubServer.ok("signed"));
        HostSetting.saveMainHost(app, odd.baseUrl());
        try {
            CommonServerError error = signIn().error;
            assertTrue(error.getMsg(), error.getMsg().contains("ParseError"));
        } finally {
            odd.stop();
        }
    }
}

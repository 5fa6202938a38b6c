package com.quavafen.colorball.module.withdraw;

import static org.junit.Assert.assertEquals;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import wendu.dsbridge.DWebView;

/** The withdraw detail and success pages, driven through their JS bridge as the pages' script calls it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPagesTest {
    private final StubServer server = StubServer.start();

    @Before
    public void setUp() throws Exception {
        AppHost.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailPageHandsAmountAndOrderToTheSuccessPage() throws Exception {
        WithdrawDetailActivity detail = AppHost.open(WithdrawDetailActivity.class, "/withdraw/detail");
        AppHost.bridge(detail.findViewById(R.id.with_draw_webview))
                .call("gotoSuccessPage", "{\"amount\":500,\"orderNo\":\"A1\",\"time\":1700000000000}");
        WithdrawSuccessActivity success = AppHost.next(WithdrawSuccessActivity.class);
        DWebView.Bridge page = AppHost.bridge(success.findViewById(R.id.with_draw_webview));
        JSONObject params = new JSONObject(page.call("getWithdrawSuccessParams", "{}"));
        assertEquals(500, params.getInt("amount"));
        assertEquals("A1", params.getString("orderNo"));
        assertEquals(1700000000000L, params.getLong("time"));
    }
}

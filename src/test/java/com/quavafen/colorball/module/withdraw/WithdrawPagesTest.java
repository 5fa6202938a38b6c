/*
 * Checks the withdraw pages against the test server. One test logs a device in, saves its token
 * and makes one withdrawal request. It waits for the status callback before it opens the detail
 * page and reads its rendered HTML. The other test calls the detail page's JS bridge to move to
 * the success page, then reads back what that page's bridge returns.
 */
package com.quavafen.colorball.module.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavafen.colorball.R;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.login.WithdrawHelper;
import com.quavafen.luckyremove.business.account.AccountInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import wendu.dsbridge.DWebView;

/** The withdraw detail and success pages: the caller's withdrawals, and the JS bridge as the pages' script calls it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPagesTest {
    /**
     * The server starts when the test instance is built, so each test's own instance has it up
     * before setUp runs AppHost.start.
     */
    private final StubServer server = TestServer.start();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void detailPageListsTheCallersWithdrawals() throws Exception {
        JSONObject login = AppHost.post(server, "tool-step-service/api/user/login", "devW", new JSONObject().put("wxOpenid", "oW"));
        AccountInfo.saveToken(RuntimeEnvironment.getApplication(), login.getJSONObject("data").getString("token"));
        List<Integer> statuses = new ArrayList<>();
        WithdrawHelper.requestWithdraw(RuntimeEnvironment.getApplication(), 5, statuses::add);
        // The detail page opens only after the callback has delivered one status, so the
        // withdrawal already exists when the page loads. The amount 5 passed above appears in the
        // list entry as 0.5.
        AppHost.waitFor(() -> statuses.size() == 1);
        WithdrawDetailActivity detail = AppHost.open(WithdrawDetailActivity.class, "/withdraw/detail");
        assertTrue(AppHost.page(detail.findViewById(R.id.with_draw_webview)).contains(" 提现0.5元</li>"));
    }

    @Test
    public void detailPageHandsAmountAndOrderToTheSuccessPage() throws Exception {
        WithdrawDetailActivity detail = AppHost.open(WithdrawDetailActivity.class, "/withdraw/detail");
        // The values passed to gotoSuccessPage must come back unchanged from
        // getWithdrawSuccessParams on the next activity, including the millisecond time as a long.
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

/*
 * Drives the step tab under Robolectric. The test starts the test server and the app host, then
 * mounts the tab in a bare activity, passing a URL argument that points at the server's step page.
 * It makes the tab visible and drains the main looper so the page and the ad load. It then checks
 * the rendered page and the first child of the ad container. Last, it feeds protocol JSON through
 * ProtocolJumper to check three things: the step type setting, the container height in pixels, and
 * the reward dialog's text.
 */
package com.quavafen.colorball.module.steppage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavafen.colorball.R;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.colorball.module.step.StepSettings;
import com.quavafen.luckyremove.business.router.ProtocolJumper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The step tab (tab id 7): the tab's web page, ad "258", and the step-type, web-height and new-user reward protocol events. */
@RunWith(RobolectricTestRunner.class)
public class StepTabTest {

    @Test
    public void theStepPageShowsItsWebPageAndAdAndFollowsTheProtocolEvents() throws Exception {
        StubServer server = TestServer.start();
        AppHost.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StepFragment tab = new StepFragment();
        Bundle args = new Bundle();
        args.putString("key_tab_url", server.baseUrl() + "step/index.html");
        tab.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView below is non-null; the visible
        // hint and the looper idle then let the deferred loading run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();

        View page = tab.getView();
        assertTrue(AppHost.page(page).contains("<h3>走路赚现金豆</h3>"));
        assertEquals("AD 258", ((TextView) ((ViewGroup) page.findViewById(R.id.ad_layout)).getChildAt(0)).getText().toString());

        ProtocolJumper.dispatchProtocol(host, new JSONObject("{type:'stepType',param:{useSystemCount:false}}"));
        // The mapping is inverted: useSystemCount false makes getStepType true, and useSystemCount
        // true makes it false.
        assertTrue(StepSettings.getStepType(host));
        ProtocolJumper.dispatchProtocol(host, new JSONObject("{type:'stepType',param:{useSystemCount:true}}"));
        assertFalse(StepSettings.getStepType(host));

        ProtocolJumper.dispatchProtocol(host, new JSONObject("{type:'webPageHeight',param:{height:600}}"));
        float density = host.getResources().getDisplayMetrics().density;
        // The height arrives in dp and is scaled by the display density, then truncated to int; at
        // density 1.0 the 600 stays 600, and at 1.5 it becomes 900.
        assertEquals((int) (600 * density), page.findViewById(R.id.step_fr_container).getLayoutParams().height);

        ProtocolJumper.dispatchProtocol(host, new JSONObject("{type:'stepNewUserRewardDialog',param:{newUserReward:'888金币'}}"));
        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_msg);
        assertEquals("888金币", reward.getText().toString());
    }
}

/*
 * Checks that, with the device manufacturer set for the provider's initXMPush path, push
 * registration produces an id that reaches both the server and preferences. The id is uploaded to
 * the push-id endpoint with type 3, and the same id is stored under the preference key the test
 * reads.
 */
package com.obraren.stepaward.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obraren.stepaward.push.model.PushNetModel;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.luckyremove.business.router.ProviderRegistry;
import com.quavafen.luckyremove.business.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Push: the provider found by its route, a Xiaomi device's init, its id kept and uploaded (ROM branch: PushStartAndAppQuitTest). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void xiaomiDeviceRegistersAndItsIdReachesTheServer() throws Exception {
        // A thread-safe list, since the route handler records uploads off the test thread.
        List<String> uploads = new CopyOnWriteArrayList<>(); // "type:pushId"
        StubServer server = TestServer.start();
        Application app = AppHost.start();
        server.route("tool-step-service/api/pushId/post", c -> {
            uploads.add(c.body.getJSONObject("data").getInt("type") + ":" + c.body.getJSONObject("data").getString("pushId"));
            return StubServer.ok(null);
        });
        // Cleared before init so registration starts from a fresh network model.
        PushNetModel.destroy();
        ShadowBuild.setManufacturer("Xiaomi");
        ProviderRegistry.getInstance().getPushProvider().initXMPush(app);
        AppHost.waitFor(() -> uploads.stream().anyMatch(u -> u.startsWith("3:")));
        // substring(2) drops the "3:" prefix, leaving the id to compare with the stored one.
        String id = uploads.stream().filter(u -> u.startsWith("3:")).findFirst().get().substring(2);
        assertEquals(id, PreferencesManager.getDefaultSharedPreference(app).getString("push_key_registerid_xiaomi", null));
    }
}

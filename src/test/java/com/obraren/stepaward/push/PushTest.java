package com.obraren.stepaward.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.stepaward.push.model.PushNetModel;
import com.quavafen.colorball.host.TestServer;
import com.quavafen.colorball.module.AppHost;
import com.quavafen.luckyremove.business.push.IPushService;
import com.quavafen.luckyremove.business.router.ProviderRegistry;
import com.quavafen.luckyremove.business.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Push as the start sets it up: the provider found by its route, the device's ROM init, the id uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** "type:pushId" of each upload the server received. */
    private static final List<String> uploads = new CopyOnWriteArrayList<>();
    private Application app;
    private IPushService push;

    @Before
    public void setUp() throws Exception {
        StubServer server = TestServer.start();
        app = AppHost.start(server);
        server.route("tool-step-service/api/pushId/post", c -> {
            org.json.JSONObject data = c.body.getJSONObject("data");
            uploads.add(data.getInt("type") + ":" + data.getString("pushId"));
            return StubServer.ok(null);
        });
        uploads.clear();
        PushNetModel.destory();
        push = ProviderRegistry.getInstance().getPushProvider();
    }

    private String upload() throws Exception {
        AppHost.waitFor(() -> !uploads.isEmpty());
        return uploads.remove(0);
    }

    @Test
    public void xiaomiDeviceRegistersAndItsIdReachesTheServer() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        push.initXMPush(app);
        String upload = upload();
        assertTrue(upload, upload.startsWith("3:"));
        assertEquals(upload.substring(2), PreferencesManager.getDefaultSharedPreference(app)
                .getString("push_key_registerid_xiaomi", null));
    }

    @Test
    public void eachRomReachesItsOwnInit() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        push.initXMPush(app);
        push.initHuaWeiPush(app);
        assertTrue(upload().startsWith("2:"));
        // A ROM no branch names gets GeTui's client id.
        ShadowBuild.setManufacturer("vivo");
        push.initGeTuiSDK();
        assertTrue(upload().startsWith("1:"));
        Thread.sleep(200);
        assertEquals(0, uploads.size());
    }
}

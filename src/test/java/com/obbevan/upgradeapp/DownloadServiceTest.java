package com.obbevan.upgradeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obbevan.upgradeapp.model.DownloadCompleteEvent;
import com.quavafen.colorball.host.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The upgrade button's download: APK from the server, progress notification, then the install intent with the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final StubServer server = TestServer.start();
    private final List<Boolean> done = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onDone(DownloadCompleteEvent event) {
        done.add(event.isSuccess());
    }

    @Before
    public void forgetEarlierStorage() throws Exception {
        // FileProvider keeps the paths it read first: an earlier test's external storage folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void downloadShowsProgressThenInstallsTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an earlier download of the same name left a larger file
        File apk = new File(Environment.getExternalStorageDirectory(), "xmilesapp/colorball-1.3.5.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[3 * 1024 * 1024]);
        DownloadService.start(app, server.baseUrl() + "upgradeapp/download/colorball-1.3.5.apk", true);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            idleMainLooper();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        idleMainLooper();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.quavafen.colorball.upgradeFileProvider/upgrade_apk/colorball-1.3.5.apk",
                install.getData().toString());
        assertEquals(2 * 1024 * 1024 + 345, apk.length());

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
        FrameLayout parent = new FrameLayout(app);
        TextView progress = n.contentView.apply(app, parent).findViewById(R.id.progress_tv);
        assertEquals("100%", progress.getText().toString());
    }

    @Test
    public void fileUnder1KbIsInstalledAndAnErrorAnswerStopsTheServiceWithoutInstalling() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.route("upgradeapp/download/small.apk", call -> "PK\u0003\u0004 small");
        EventBus.getDefault().register(this);
        try {
            download(app, server.baseUrl() + "upgradeapp/download/small.apk", 1);
            assertEquals(List.of(true), done);
            assertNotNull(shadowOf(app).getNextStartedActivity());

            DownloadService missing = download(app, server.baseUrl() + "upgradeapp/download/colorball-9.9.9.apk", 2);
            assertEquals(List.of(true, false), done);
            assertTrue(shadowOf(missing).isStoppedBySelf());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(new File(Environment.getExternalStorageDirectory(), "xmilesapp/colorball-9.9.9.apk").exists());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Starts the service on the url and waits until it has reported the count-th end of a download. */
    private DownloadService download(Application app, String url, int count) throws InterruptedException {
        DownloadService.start(app, url, true);
        DownloadService service = Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 200 && done.size() < count; i++) {
            Thread.sleep(50);
            idleMainLooper();
        }
        idleMainLooper();
        return service;
    }
}

package com.obbevan.upgradeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.quavafen.colorball.host.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/** The upgrade button's download: APK from the server, progress notification, then the install intent with the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final StubServer server = TestServer.start();

    @Test
    public void downloadShowsProgressThenInstallsTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        File apk = new File(Environment.getExternalStorageDirectory(), "xmilesapp/colorball-1.3.5.apk");
        assertEquals(2 * 1024 * 1024 + 345, apk.length());

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
        FrameLayout parent = new FrameLayout(app);
        TextView progress = n.contentView.apply(app, parent).findViewById(R.id.progress_tv);
        assertEquals("100%", progress.getText().toString());
    }
}

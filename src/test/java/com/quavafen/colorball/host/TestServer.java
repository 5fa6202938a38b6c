package com.quavafen.colorball.host;

import android.app.Application;

import com.quavafen.luckyremove.business.config.HostSetting;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * One server stand-in per test JVM (classes such as RedpackApi read the host once, when they load), with the app's host
 * setting pointed at it, as the environment switch page would. Its accounts stay from test to test (the device id is the
 * same unless a test sets its own ANDROID_ID).
 */
public final class TestServer {
    /**
     * Static, so one server serves every test in the JVM.
     */
    private static StubServer server;

    private TestServer() {
    }

    /**
     * The server is created once, but the host setting is written on every call: each test has a
     * new Application and so new preferences.
     */
    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        HostSetting.saveMainHost(app, server.baseUrl());
        HostSetting.saveWebHost(app, server.baseUrl());
        return server;
    }
}

package com.quavafen.colorball.application;

import com.quavafen.colorball.host.TestServer;

/**
 * The Application as the start command and the start's test run it (their @Config names it): the host setting points at
 * the server stand-in before the app's start reads it, so the start's own requests reach the stand-in too.
 */
public class StartApplication extends StepGiftApplication {
    @Override
    public void onCreate() {
        // This must come before super.onCreate(): the start reads the host setting then.
        TestServer.start();
        super.onCreate();
    }
}

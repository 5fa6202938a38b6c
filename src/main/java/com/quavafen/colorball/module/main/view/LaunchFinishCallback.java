/*
 * Callback that StartupView calls each time it hides itself.
 */
package com.quavafen.colorball.module.main.view;

public interface LaunchFinishCallback {
    void finishLaunch();
}

/*
 * Contract StartupView implements to switch between its guide background and ad cover.
 */
package com.quavafen.colorball.module.main.view;

public interface LaunchView {
    void hideLaunchView();

    void setReviewStatus();
}

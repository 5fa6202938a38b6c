package com.quavafen.luckyremove.business.web;

import android.app.Activity;

/**
 * What a web page may ask of the screen that hosts it; BaseWebInterface hands the page's JS calls here.
 */
public interface WebViewCallback {

    /** The page's action-bar buttons, an ActionBarButtonList in JSON. */
    void setActionButtons(String json);

    String getWebviewTitle();

    /**
     * The activity hosting the page, for calls that need one.
     */
    Activity getActivity();

    /**
     * Turns the screen's pull-to-refresh on or off for this page.
     */
    void enablePullToRefresh(boolean enable);

    /** Reload the page when the user logs in or out. */
    void enableReloadWhenLogin(boolean autoLoad);

    /** Run the page's onResume()/onPause() when the screen resumes and pauses. */
    void enableOnResumeOnPause(boolean callback);

    /** Let the page's onBackPressed() take the back key. */
    void enableOnBackPressed(boolean callback);

    void close();

    /**
     * Reloads the current page.
     */
    void reload();
}

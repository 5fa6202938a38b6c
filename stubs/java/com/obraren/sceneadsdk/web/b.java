// Stand-in for the ad SDK's obfuscated web.b (com.obraren.sceneadsdk): the page that hosts an SDK web view, as its JS bridge drives it.
package com.obraren.sceneadsdk.web;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

public interface b {
    void updateTipStatus(int status);

    Activity getActivity();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void showRewardView(AdModuleExcitationBean data);

    void showExitRewardView(AdModuleExcitationBean data);

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void enablePullToRefresh(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void close();

    void reload();

    void enableReloadWhenLogin(boolean enable);
}

package com.obraren.cocossupport.host;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Services the host screen exposes to the game and its JS bridge.
 */
public interface HostBridge {

    Activity getActivity();

    /**
     * 横幅广告需要的 容器
     */
    ViewGroup getFeedAdContainer();

    /**
     * 启用游戏的返回键处理
     */
    void enableOnBackPressed(boolean enable);

    /**
     * 启用游戏的 onResume、onPause 调用
     */
    void enableOnResumeOnPause(boolean enable);

    /**
     * 调用 JavaScript 的方法
     */
    void queueEvent(final String jsFunc);

    /**
     * 在主线程中执行事件
     */
    void runOnUiThread(Runnable runnable);

    /**
     * 加载横幅广告
     * @param placementId scene 广告位
     */
    void callLoadAdView(String placementId);

    /**
     * 加载SDK原生插屏广告和全屏视频广告
     * @param placementId scene 广告位
     */
    void callLoadSdkAd(String placementId);
}

/*
 * Presenter callbacks; BasePresenter.destroy ends by calling onDestroy.
 */
package com.quavafen.luckyremove.business.presenter;

public interface PresenterLifecycle {

    void onCreate();

    void onResume();

    /**
     * 移除操作可在此回调处理。
     */
    void onDestroy();
}

package com.quavafen.colorball.module.setting;

/**
 * Callbacks that SettingPresenter uses to report the unbind result.
 */
public interface SettingView {
    void logoutFail(String msg);

    void logoutSuccess();
}

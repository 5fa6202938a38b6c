package com.quavafen.colorball.module.login.callback;

import com.quavafen.colorball.module.login.SelectDeviceBean;

public interface LoginCallback {

    /**
     * Callbacks for the outcome of a login attempt; onManyUsers receives the device data when the
     * login needs a device choice.
     */
    void loginSuccess();

    void loginFail(String errorMsg);

    void onManyUsers(SelectDeviceBean selectDeviceBean);
}

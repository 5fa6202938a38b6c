/*
 * Callbacks that report a login result: success, failure with a text message, or a
 * SelectDeviceBean for the many-users case.
 */
package com.quavafen.colorball.module.login.view;

import com.quavafen.colorball.module.login.SelectDeviceBean;

public interface ILoginView {

    void loginSuccess();

    void loginFail(String failInfo);

    void onManyUsers(SelectDeviceBean bean);

}

/*
 * Outcome callbacks a presenter uses to report a logout attempt.
 */
package com.quavafen.colorball.module.mineSetting;

import com.quavafen.luckyremove.business.activity.BaseView;

public interface SettingMineView extends BaseView {

    void logoutFail(String msg);


    void logoutSuccess();

}

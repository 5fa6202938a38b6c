/*
 * Callbacks SignActivity implements to receive sign data, reminder state, and reward dialog data
 * or its failure.
 */
package com.quavafen.colorball.module.sign;

import com.quavafen.luckyremove.business.activity.BaseView;
import com.quavafen.luckyremove.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.luckyremove.business.net.bean.sign.SignResponseData;

public interface SignView extends BaseView {

    void showSignData(SignResponseData data);

    void updateSignRemindStatus(boolean isReminder);

    void loadRewardDialog(SignDialogRewardResData signDialogResData);

    void loadRewardDialogFail();
}

/*
 * Declares the callbacks a presenter can use to show account data, the withdrawal configuration
 * and each withdrawal outcome on the tab; the shown presenter's own methods are empty.
 */
package com.quavafen.weather.mine.view;

import com.quavafen.luckyremove.business.activity.BaseView;
import com.quavafen.luckyremove.business.net.bean.account.UserInfo;
import com.quavafen.luckyremove.business.net.bean.account.WithdrawConfig;

/**
 * What the weather "mine" tab shows for its presenter.
 */
public interface MineView extends BaseView {

    void commonNetworkFail(String msg);

    void updateUserInfo(UserInfo result);

    void updateWithdrawConfig(WithdrawConfig result);

    /**
     * Reports a withdrawal refused for its amount, with the two limit figures it was held against.
     */
    void withdrawExceedLimit(float cashAmount, int userDayLimit, int userMothLimit);

    void withdrawFail(String code, String msg);

    void balanceNotEnough(String tips, String buttonName);
}

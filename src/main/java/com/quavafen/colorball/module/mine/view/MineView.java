package com.quavafen.colorball.module.mine.view;

import com.quavafen.luckyremove.business.activity.BaseView;
import com.quavafen.luckyremove.business.net.bean.account.UserInfo;
import com.quavafen.luckyremove.business.net.bean.account.WithdrawConfig;

/**
 * The "mine" page as MinePresenter drives it: the user's coins, the withdraw options and the withdraw answers.
 */
public interface MineView extends BaseView {

    /**
     * Called on the UI thread, also after each successful withdraw.
     */
    void updateUserInfo(UserInfo userInfo);

    void updateWithdrawConfig(WithdrawConfig withdrawConfig);

    void balanceNotEnough(String title, String msg);

    /**
     * msg is the server's message for a failed withdraw.
     */
    void commonNetworkFail(String msg);

    void withdrawExceedLimit(int limit, int maxMoney, int todayCount);

    void withdrawFail();
}

package com.obraren.gamesupport.money_balance;

import android.content.Context;

/**
 * 零钱余额弹窗 for balance type 2: also the money in coins and the withdrawal threshold.
 */
public class MoneyBalanceDialog2 extends MoneyBalanceDialog {

    public MoneyBalanceDialog2(Context context) {
        // Only the layout differs; it has tv_coin and tv_withdraw_limit, which the parent fills
        // when present.
        super(context, com.obraren.gamesupport.R.layout.gamesupport_money_balance_dialog2_layout);
    }
}

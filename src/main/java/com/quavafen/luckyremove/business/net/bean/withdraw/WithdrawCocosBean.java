/*
 * Holds a single double withdraw amount through a getter and setter; an unset instance reads 0.0.
 */
package com.quavafen.luckyremove.business.net.bean.withdraw;

/**
 * 游戏提现结果; withdrawMoney 0 means the withdraw failed
 */
public class WithdrawCocosBean {

    private double withdrawMoney;

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}

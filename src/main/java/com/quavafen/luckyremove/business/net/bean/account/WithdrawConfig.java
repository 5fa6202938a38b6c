/*
 * Plain data holder for the withdraw options. The outer object carries only the list. Each entry
 * pairs a double amount with an int coin count and a boolean flag. Every field is read and written
 * through getters and setters with no checks, and each field keeps the Java default until set.
 */
package com.quavafen.luckyremove.business.net.bean.account;

import java.util.List;

/**
 * 可提现列表
 */
public class WithdrawConfig {

    /**
     * Null until setWithdrawList is called; the getter hands back the same list reference that was
     * stored.
     */
    private List<WithdrawListBean> withdrawList;

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawListBean> withdrawList) {
        this.withdrawList = withdrawList;
    }

    /**
     * One withdraw option: money in yuan for coin coins; show marks the new-user option.
     */
    public static class WithdrawListBean {
        private boolean show;
        /**
         * A double, so amounts such as 0.3 are not exact in binary; compare or format them with
         * that in mind.
         */
        private double money;
        private int coin;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}

/*
 * Coin counts are ints, so a yuan figure comes from dividing by 10000. For example, 25000 coins
 * give 2.5 yuan when divided as a double, but 2 with integer division.
 */
package com.quavafen.luckyremove.business.net.bean.account;

import java.util.List;

/**
 * 我的页用户数据 (coins; 10000 coins make 1 yuan)
 */
public class UserInfo {

    private int coin;
    private int todayCoin;
    private int totalAddCoin;
    private int signCount;
    /**
     * Items are plain Objects, so each must be cast or converted before use; the list is null
     * until set.
     */
    private List<Object> myViewConfigList;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public int getTotalAddCoin() {
        return totalAddCoin;
    }

    public void setTotalAddCoin(int totalAddCoin) {
        this.totalAddCoin = totalAddCoin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public List<Object> getMyViewConfigList() {
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<Object> myViewConfigList) {
        this.myViewConfigList = myViewConfigList;
    }
}

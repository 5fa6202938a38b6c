/*
 * Holds one int coin count through a getter and setter; it reads 0 until set.
 */
package com.quavafen.luckyremove.business.net.bean.coin;

/**
 * 额外奖励结果
 */
public class CoinResponseData {

    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}

package com.obraren.gamesupport.data;

/**
 * 翻倍结果: the coins the double added.
 */
public class CommonRewardDoubleBean {
    /**
     * Filled by fastjson from the double response; 0 when the key is absent.
     */
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}

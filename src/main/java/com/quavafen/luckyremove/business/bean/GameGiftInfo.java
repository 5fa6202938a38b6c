package com.quavafen.luckyremove.business.bean;

/**
 * 游戏礼包 (type and count) posted to the game's listeners.
 */
public class GameGiftInfo {

    /**
     * Both values are fixed at construction, so listeners may share one instance.
     */
    private final int giftType;
    private final int giftNum;

    public GameGiftInfo(int giftType, int giftNum) {
        this.giftType = giftType;
        this.giftNum = giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGiftNum() {
        return giftNum;
    }
}

/*
 * Holds one reward as the server sends it: the coins, whether the ad and the double button show,
 * the ad positions for the flow, double and continue ads, a money value and a multiple. It is a
 * plain bean with no logic; each field defaults to zero, false or null until it is set.
 */
package com.obraren.gamesupport.data;

/**
 * 通用奖励: what the game's reward dialog shows and which ads it plays.
 */
public class CommonRewardReceiveBean {
    private int coin;
    /**
     * Sent to the double request; 1 is a level-up reward.
     */
    private int doubleFrom;
    /**
     * Only a flag; which ads it covers is decided by the code that reads it.
     */
    private boolean showAd;
    /**
     * This and the other ad positions are id strings, left null when the response omits them.
     */
    private String flowAdPosition;
    private boolean showDoubleBtn;
    private String doubleAdPosition;
    private String continueAdPosition;
    private boolean isShowMoreBtn;
    /**
     * A double, so the money value is stored in binary floating point; rounding it for display is
     * left to callers.
     */
    private double exchangeMoney;
    /**
     * Stored as sent; nothing here multiplies coin by it.
     */
    private int multiple;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getDoubleFrom() {
        return doubleFrom;
    }

    public void setDoubleFrom(int doubleFrom) {
        this.doubleFrom = doubleFrom;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public String getFlowAdPosition() {
        return flowAdPosition;
    }

    public void setFlowAdPosition(String flowAdPosition) {
        this.flowAdPosition = flowAdPosition;
    }

    public boolean isShowDoubleBtn() {
        return showDoubleBtn;
    }

    public void setShowDoubleBtn(boolean showDoubleBtn) {
        this.showDoubleBtn = showDoubleBtn;
    }

    public String getDoubleAdPosition() {
        return doubleAdPosition;
    }

    public void setDoubleAdPosition(String doubleAdPosition) {
        this.doubleAdPosition = doubleAdPosition;
    }

    public String getContinueAdPosition() {
        return continueAdPosition;
    }

    public void setContinueAdPosition(String continueAdPosition) {
        this.continueAdPosition = continueAdPosition;
    }

    /**
     * The getter is named getIsShowMoreBtn, not isShowMoreBtn, so tools that map properties by
     * getter name see the property under that name.
     */
    public boolean getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(boolean isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public double getExchangeMoney() {
        return exchangeMoney;
    }

    public void setExchangeMoney(double exchangeMoney) {
        this.exchangeMoney = exchangeMoney;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}

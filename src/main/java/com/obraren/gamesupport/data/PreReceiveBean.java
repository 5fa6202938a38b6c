/*
 * Holds the server's pre-claim answer for a red packet: the token for the claim, whether a reward
 * video comes first, the amount as a string, a tip and ad id for the video, and a code. It is a
 * plain bean; no field is checked or converted.
 */
package com.obraren.gamesupport.data;

/**
 * 预领取结果: the claim token of a red packet and how it is claimed.
 */
public class PreReceiveBean {
    private String token;
    /**
     * 1: a reward video is watched before the claim.
     */
    private int watchAd;
    /**
     * Defaults to false when the response omits it.
     */
    private boolean checkCsj;
    /**
     * The packet's amount.
     */
    private String balance;
    /**
     * Text for the reward-video step; null when it is not sent.
     */
    private String rewardWatchAdTip;
    private String adId;
    /**
     * Kept as a string and not interpreted here.
     */
    private String code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getWatchAd() {
        return watchAd;
    }

    public void setWatchAd(int watchAd) {
        this.watchAd = watchAd;
    }

    public boolean isCheckCsj() {
        return checkCsj;
    }

    public void setCheckCsj(boolean checkCsj) {
        this.checkCsj = checkCsj;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRewardWatchAdTip() {
        return rewardWatchAdTip;
    }

    public void setRewardWatchAdTip(String rewardWatchAdTip) {
        this.rewardWatchAdTip = rewardWatchAdTip;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

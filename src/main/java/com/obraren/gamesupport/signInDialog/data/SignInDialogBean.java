/*
 * Serializable holder for the values of a sign-in reward dialog. SignDialogJson fills one per
 * reward and turns it into JSON with fastjson, which reads the getters, so getter names such as
 * getMulriple and isShowDouble become the JSON keys. Fields left unset keep the defaults declared
 * here.
 */
package com.obraren.gamesupport.signInDialog.data;

import java.io.Serializable;

public class SignInDialogBean implements Serializable {

    /**
     * Title shown as the reward's source; SignDialogJson sets it to the app name followed by the
     * word for sign-in.
     */
    private String fromTitle;
    /**
     * 积分来自于
     */
    private String coinFrom = "";
    /**
     * 是否显示翻倍
     */
    private boolean showDouble = false;
    /**
     * 签到天数
     */
    private int signDay = 1;
    /**
     * 积分数量
     */
    private int reward;
    /**
     * 红包金额
     */
    private String rmb;
    /**
     * 红包图片地址
     */
    private String redPackUrl;
    /**
     * 单位
     */
    private String rewardUnit;

    /**
     * Starts as an empty string rather than null. SignDialogJson never sets it, so the dialog JSON
     * carries this default.
     */
    private String sign3WithCount = "";

    /**
     * Names the dialog window; SignDialogJson sets it to the fixed sign-in dialog name every time.
     */
    private String windowName;
    /**
     * 翻倍倍数 (the dialog's double button)
     */
    private int mulriple = 2;

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getSign3WithCount() {
        return sign3WithCount;
    }

    public void setSign3WithCount(String sign3WithCount) {
        this.sign3WithCount = sign3WithCount;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public int getMulriple() {
        return mulriple;
    }

    public void setMulriple(int mulriple) {
        this.mulriple = mulriple;
    }
}

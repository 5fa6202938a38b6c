package com.obraren.gamesupport.signInDialog.data;

/**
 * What the game's sign-in dialog shows.
 */
public class SignInDialogBean {
    /**
     * 奖励数量
     */
    private int value;
    /**
     * 签到天数
     */
    private int sign;
    private boolean showDouble;
    private String rewardUnit;
    private String windowName;
    private int succesSignDay;
    private String rmb;
    private String redPackUrl;
    private int mulriple;
    private String fromTitle;
    private String coinFrom;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public boolean showDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public int getSuccesSignDay() {
        return succesSignDay;
    }

    public void setSuccesSignDay(int succesSignDay) {
        this.succesSignDay = succesSignDay;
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

    public int getMulriple() {
        return mulriple;
    }

    public void setMulriple(int mulriple) {
        this.mulriple = mulriple;
    }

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
}

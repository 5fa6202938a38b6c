/*
 * Sign page state as plain fields: a coupon flag, the sign count and the reminder status. Each has
 * a getter and setter and keeps the Java default (false or 0) until set.
 */
package com.quavafen.luckyremove.business.net.bean.sign;

/**
 * 签到页数据
 */
public class SignResponseData {

    private boolean receiveCoupon;
    private int signCount;
    /**
     * The getter is named isSignReminderStatus, following the boolean field name.
     */
    private boolean signReminderStatus;

    public boolean isReceiveCoupon() {
        return receiveCoupon;
    }

    public void setReceiveCoupon(boolean receiveCoupon) {
        this.receiveCoupon = receiveCoupon;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isSignReminderStatus() {
        return signReminderStatus;
    }

    public void setSignReminderStatus(boolean signReminderStatus) {
        this.signReminderStatus = signReminderStatus;
    }
}

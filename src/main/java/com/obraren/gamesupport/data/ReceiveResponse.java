package com.obraren.gamesupport.data;

import java.math.BigDecimal;

/**
 * 领取结果 / 余额: the amount just received and the money left in the account.
 */
public class ReceiveResponse {
    /**
     * Which balance dialog shows it: 1 or 2.
     */
    private int type;
    /**
     * The amount received.
     */
    private String balance;
    /**
     * The money in the account.
     */
    private String remain;
    /**
     * The money in the account, in coins.
     */
    private int coinRemain;
    /**
     * The amount received, in coins.
     */
    private int coin;
    /**
     * What is still to earn before a withdrawal.
     */
    private String earnAgain;
    private String withdrawLimited;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public int getCoinRemain() {
        return coinRemain;
    }

    public void setCoinRemain(int coinRemain) {
        this.coinRemain = coinRemain;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getEarnAgain() {
        return earnAgain;
    }

    /**
     * An earnAgain as an amount: a missing or non-numeric one counts as zero.
     */
    public static BigDecimal amountOf(String earnAgain) {
        // Static: it reads only its argument, never the field. For example, "3.50" gives 3.50, and
        // null or "abc" gives 0.
        try {
            return new BigDecimal(earnAgain);
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }

    public void setEarnAgain(String earnAgain) {
        this.earnAgain = earnAgain;
    }

    public String getWithdrawLimited() {
        return withdrawLimited;
    }

    public void setWithdrawLimited(String withdrawLimited) {
        this.withdrawLimited = withdrawLimited;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Reply bean of the multi-account check: a flag plus a list of accounts, each with a device name,
 * remaining balance, coins and token. Only the nested class is Serializable, so single accounts,
 * but not the whole reply, can be put into a Bundle or Intent.
 */
package com.quavafen.luckyremove.business.net.bean.account;

import java.util.ArrayList;

/**
 * 多设备账号检查: isManyUser 0 means a single account.
 */
public class CheckManyUserDto {

    private int isManyUser;
    /**
     * Null until set; nothing here defaults it to an empty list.
     */
    private ArrayList<UserMessageDtos> userMessageDtos;

    public int getIsManyUser() {
        return isManyUser;
    }

    public void setIsManyUser(int isManyUser) {
        this.isManyUser = isManyUser;
    }

    public ArrayList<UserMessageDtos> getUserMessageDtos() {
        return userMessageDtos;
    }

    public void setUserMessageDtos(ArrayList<UserMessageDtos> userMessageDtos) {
        this.userMessageDtos = userMessageDtos;
    }

    /**
     * One account bound to the WeChat user: its device, wallet (yuan), coins and token.
     */
    public static class UserMessageDtos implements java.io.Serializable {
        private String mobileName;
        /**
         * Kept as a double, so yuan amounts such as 0.3 are not stored as exact values.
         */
        private double remain;
        private int coin;
        private String token;

        public String getMobileName() {
            return mobileName;
        }

        public void setMobileName(String mobileName) {
            this.mobileName = mobileName;
        }

        public double getRemain() {
            return remain;
        }

        public void setRemain(double remain) {
            this.remain = remain;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}

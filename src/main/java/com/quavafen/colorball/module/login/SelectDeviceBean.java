/*
 * Carries the multi-device check result, the candidate accounts with the WeChat nickname and
 * openid, from LoginPresenter to SelectDeviceActivity as a Serializable route extra.
 */
package com.quavafen.colorball.module.login;

import com.quavafen.luckyremove.business.net.bean.account.CheckManyUserDto;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectDeviceBean implements Serializable {

    /**
     * Read by position; SelectDeviceActivity shows entries 0 and 1 only.
     */
    private ArrayList<CheckManyUserDto.UserMessageDtos> list;
    private String wxNickName;
    private String wxOpenid;

    public SelectDeviceBean(ArrayList<CheckManyUserDto.UserMessageDtos> list, String wxNickName, String wxOpenid) {
        this.list = list;
        this.wxNickName = wxNickName;
        this.wxOpenid = wxOpenid;
    }

    public ArrayList<CheckManyUserDto.UserMessageDtos> getList() {
        return list;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }
}

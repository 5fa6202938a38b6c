/*
 * Wraps the list of floating red packet entries from a response; the list stays null, not empty,
 * when the field is absent, so readers have to check for null.
 */
package com.obraren.gamesupport.data.resp;

import com.obraren.gamesupport.data.CommonRewardInfoBean;

import java.util.List;

public class RespCommonRewardInfoList {
    private List<CommonRewardInfoBean> floatRedPacket;

    public List<CommonRewardInfoBean> getFloatRedPacket() {
        return floatRedPacket;
    }

    public void setFloatRedPacket(List<CommonRewardInfoBean> floatRedPacket) {
        this.floatRedPacket = floatRedPacket;
    }
}

package com.obraren.gamesupport.general.reward;

import com.obraren.gamesupport.data.CommonRewardDoubleBean;
import com.obraren.gamesupport.data.event.BaseEvent;

/**
 * Event posted on the bus by a double request: TYPE_REQUESTING before it is sent, then TYPE_SUCCESS
 * with the doubled reward (may be null) or TYPE_FAIL.
 */
public class RewardDoubleEvent extends BaseEvent<CommonRewardDoubleBean> {

    public static final int TYPE_REQUESTING = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAIL = 2;

    public RewardDoubleEvent(int type) {
        super(type);
    }

    public RewardDoubleEvent(int type, CommonRewardDoubleBean data) {
        super(type, data);
    }
}

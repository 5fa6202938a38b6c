package com.obraren.gamesupport.general.reward;

import com.obraren.gamesupport.data.CommonRewardDoubleBean;
import com.obraren.gamesupport.data.event.BaseEvent;

/**
 * Event posted on the bus with a type code and an optional reward bean; LevelUpDialog handles
 * TYPE_DOUBLE and TYPE_CONTINUE, and ignores any other type.
 */
public class RewardDoubleEvent extends BaseEvent<CommonRewardDoubleBean> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DOUBLE = 1;
    public static final int TYPE_CONTINUE = 2;

    public RewardDoubleEvent(int type) {
        super(type);
    }

    public RewardDoubleEvent(int type, CommonRewardDoubleBean CommonRewardDoubleBean) {
        super(type, CommonRewardDoubleBean);
    }
}

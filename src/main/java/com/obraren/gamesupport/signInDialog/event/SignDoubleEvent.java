package com.obraren.gamesupport.signInDialog.event;

import com.obraren.gamesupport.data.CommonRewardDoubleBean;
import com.obraren.gamesupport.data.event.BaseEvent;

/**
 * The sign-in double request: 1 succeeded (the coins after the double), 2 failed.
 */
public class SignDoubleEvent extends BaseEvent<CommonRewardDoubleBean> {
    /**
     * For an outcome with no reward data attached, such as a failed double.
     */
    public SignDoubleEvent(int what) {
        super(what);
    }

    public SignDoubleEvent(int what, CommonRewardDoubleBean data) {
        super(what, data);
    }
}

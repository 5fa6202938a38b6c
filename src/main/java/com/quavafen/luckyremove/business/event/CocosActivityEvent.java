/*
 * Event for the Cocos activity flow that passes a what code, one of the three constants below, and
 * optional data to BaseEvent.
 */
package com.quavafen.luckyremove.business.event;

public class CocosActivityEvent extends BaseEvent{
    /**
     * 活动列表每日数据通知
     */
    public static final int WHAT_NOTIFY_EVENT = 1;
    /**
     * 活动提现状态通知
     */
    public static final int WHAT_WITHDRAW_STATUS = 2;

    /**
     * RouteJumpUtils raises this code with a GameGiftInfo as the data.
     */
    public static final int WHAT_NOTIFY_GAME_GIFT_EVENT = 3;

    public CocosActivityEvent(int what) {
        super(what);
    }

    public CocosActivityEvent(int what, Object data) {
        super(what, data);
    }
}

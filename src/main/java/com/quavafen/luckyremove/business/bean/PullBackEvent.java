package com.quavafen.luckyremove.business.bean;

/**
 * The game's pull-back switch; reaches the PullbackEnableEvent subscribers.
 */
public class PullBackEvent extends PullbackEnableEvent {

    /**
     * A subclass, so subscribers to PullbackEnableEvent receive it too.
     */
    public PullBackEvent(boolean enable) {
        super(enable);
    }
}

package com.quavafen.luckyremove.business.bean;

/**
 * Sticky EventBus event: whether the game pull-back is on.
 */
public class PullbackEnableEvent {

    /**
     * Public and mutable; being sticky, later subscribers get the last value posted.
     */
    public boolean enabled;

    public PullbackEnableEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

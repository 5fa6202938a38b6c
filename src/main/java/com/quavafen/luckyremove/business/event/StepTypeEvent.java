package com.quavafen.luckyremove.business.event;

/**
 * The step source: WeChat steps or the phone's step counter.
 */
public class StepTypeEvent {

    /**
     * False, the phone's step counter, until set to true.
     */
    private boolean weixinStep;

    public boolean isWeixinStep() {
        return weixinStep;
    }

    public void setWeixinStep(boolean weixinStep) {
        this.weixinStep = weixinStep;
    }
}

/*
 * Callback contract: one call reports a new int step value, the other reports completion.
 */
package com.quavafen.colorball.module.step.listener;

public interface StepListener {
    public void onStepChanged(int step);

    public void onStepCompleted();

}

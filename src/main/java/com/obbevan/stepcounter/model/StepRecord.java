/*
 * Plain mutable holder for one step-count result: today's steps, the sensor's running total and
 * the previous total, with the times they were saved. Each field is a bare value with a getter and
 * setter; nothing is checked or derived, so callers keep the values consistent with each other.
 */
package com.obbevan.stepcounter.model;

/**
 * 一次计步结果: 今日步数、传感器累计值及其保存时间
 */
public class StepRecord {
    private long timestamp;
    private long saveTime;
    private long lastSaveTime;
    private int stepCount;
    private int sensorStepCount;
    /**
     * Kept beside sensorStepCount with no link between them; any difference between the two totals
     * is computed by callers, not here.
     */
    private int lastSensorStepCount;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getLastSaveTime() {
        return lastSaveTime;
    }

    public void setLastSaveTime(long lastSaveTime) {
        this.lastSaveTime = lastSaveTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getSensorStepCount() {
        return sensorStepCount;
    }

    public void setSensorStepCount(int sensorStepCount) {
        this.sensorStepCount = sensorStepCount;
    }

    public int getLastSensorStepCount() {
        return lastSensorStepCount;
    }

    public void setLastSensorStepCount(int lastSensorStepCount) {
        this.lastSensorStepCount = lastSensorStepCount;
    }
}

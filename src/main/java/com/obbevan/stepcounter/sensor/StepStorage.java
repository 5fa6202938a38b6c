/*
 * Keeps step-counting state in private shared preferences and turns each cumulative sensor reading
 * into an accumulated step total. computeStepRecord reads the last saved time since boot, wall
 * time, total and reading, and decides from them whether the counter restarted. It then saves the
 * four new values and returns a StepRecord describing the change. saveStepNum overwrites only the
 * total, and isSameDay compares calendar days.
 */
package com.obbevan.stepcounter.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.obbevan.stepcounter.model.StepRecord;

import java.text.SimpleDateFormat;

public class StepStorage {

    /**
     * Fixed at zero and compared against the stored boot time, which also reads as zero when it
     * was never saved.
     */
    private final long bootTime = 0;
    private final String bootTimeKey = "stepBootTimeKey";
    private final String saveTimeKey = "stepCurrentTimeKey";
    private final String stepNumKey = "stepNumKey";
    private final String sensorStepNumKey = "preStepNumKey";
    private SharedPreferences prefs;
    private StepRecord stepRecord;

    public StepStorage(Context context) {
        prefs = context.getSharedPreferences("mStepSpN", Context.MODE_PRIVATE);
    }

    public void saveAll(long bootTime, long saveTime, int stepNum, int sensorStepNum) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(bootTimeKey, bootTime);
        editor.putLong(saveTimeKey, saveTime);
        editor.putInt(stepNumKey, stepNum);
        editor.putInt(sensorStepNumKey, sensorStepNum);
        editor.apply();
    }
    public void saveStepNum(int stepNum) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(stepNumKey, stepNum);
        editor.apply();
    }

    public long getBootTime() {
        return prefs.getLong(bootTimeKey, 0);
    }

    public long getSaveTime() {
        return prefs.getLong(saveTimeKey, 0);
    }

    public int getStepNum() {
        return prefs.getInt(stepNumKey, 0);
    }

    public int getSensorStepNum() {
        return prefs.getInt(sensorStepNumKey, 0);
    }

    public synchronized StepRecord computeStepRecord(int sensorStepCount) {
        long lastBootTime = getBootTime();
        long lastSaveTime = getSaveTime();
        int lastStepCount = getStepNum();
        int lastSensorStepCount = getSensorStepNum();

        long saveTime = System.currentTimeMillis();
        long saveBootTime = SystemClock.elapsedRealtimeNanos();
        // Whole seconds by which the time since boot and the wall clock advanced differently since
        // the last save: nanoseconds become milliseconds, then the difference becomes seconds.
        // Example: 60 s elapsed on both clocks gives 0.
        int clockDrift = (int) (((saveBootTime - lastBootTime) / 1000000 - (saveTime - lastSaveTime)) / 1000);
        int stepCount = 0;

        // True once a boot time has been saved; on the very first reading the total starts at 0
        // and only the baseline is stored.
        if (lastBootTime - bootTime > 0 || lastBootTime - bootTime < 0) {
            // A saved time since boot larger than the current one means the device restarted, so
            // the counter began again and the whole reading counts as new steps.
            if (lastBootTime - saveBootTime > 0) {
                stepCount = lastStepCount + sensorStepCount;
            } else {
                // The clocks agree within a second, so there was no restart and only a rise in the
                // reading is added. Example: total 500, last reading 10000 and a new reading of
                // 10120 give 620; a lower reading leaves 500.
                if (clockDrift == 0 || clockDrift == 1 || clockDrift == -1) {
                    if ((sensorStepCount - lastSensorStepCount) > 0) {
                        stepCount = lastStepCount + (sensorStepCount - lastSensorStepCount);
                    } else {
                        stepCount = lastStepCount;
                    }
                } else {
                    // The clocks disagree, so a restart is possible: a reading below the saved one
                    // is treated as a fresh counter and added in full.
                    if ((sensorStepCount - lastSensorStepCount) < 0) {
                        stepCount = lastStepCount + sensorStepCount;
                    } else {
                        stepCount = lastStepCount + (sensorStepCount - lastSensorStepCount);
                    }
                }
            }
        } else {
            stepCount = 0;
        }

        saveAll(saveBootTime, saveTime, stepCount, sensorStepCount);
        // The same StepRecord object is reused and overwritten on every call, so a record kept
        // from an earlier call changes with the next reading.
        fillStepRecord(stepCount, sensorStepCount , saveTime, lastSaveTime, lastSensorStepCount);

        return stepRecord;
    }

    private void fillStepRecord(int stepCount, int sensorStepCount, long saveTime, long lastSaveTime,
                                int lastSensorStepCount) {
        if (stepRecord == null) {
            stepRecord = new StepRecord();
        }
        stepRecord.setSaveTime(saveTime);
        stepRecord.setStepCount(stepCount);
        stepRecord.setSensorStepCount(sensorStepCount);
        stepRecord.setLastSensorStepCount(lastSensorStepCount);
        stepRecord.setLastSaveTime(lastSaveTime);
    }

    public boolean isSameDay(long lastDate) {
        // A zero or negative timestamp counts as the same day. Otherwise dates are compared as
        // yyyyMMdd strings in the default time zone.
        if (lastDate <= 0) {
            return true;
        }
        long currentDate = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDateStr = dateFormat.format(currentDate);
        try {
            String lastDateStr = dateFormat.format(lastDate);
            return currentDateStr.equals(lastDateStr);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return true;
        }
    }

}

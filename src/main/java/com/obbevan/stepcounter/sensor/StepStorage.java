package com.obbevan.stepcounter.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.obbevan.stepcounter.model.StepRecord;

import java.text.SimpleDateFormat;

public class StepStorage {

    private final long bootTime = 0;
    private final String bootTimeKey = "stepBootTimeKey";
    private final String currentTimeKey = "stepCurrentTimeKey";
    private final String stepNumKey = "stepNumKey";
    private final String preStepNumKey = "preStepNumKey";
    private SharedPreferences prefs;
    private StepRecord stepRecord;

    public StepStorage(Context context) {
        prefs = context.getSharedPreferences("mStepSpN", Context.MODE_PRIVATE);
    }

    public void saveAll(long bootTime, long currentTime, int stepNum, int preStepNum) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(bootTimeKey, bootTime);
        editor.putLong(currentTimeKey, currentTime);
        editor.putInt(stepNumKey, stepNum);
        editor.putInt(preStepNumKey, preStepNum);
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

    public long getCurrentTime() {
        return prefs.getLong(currentTimeKey, 0);
    }

    public int getStepNum() {
        return prefs.getInt(stepNumKey, 0);
    }

    public int getPreStepNum() {
        return prefs.getInt(preStepNumKey, 0);
    }

    public synchronized StepRecord computeStepRecord(int currStepCount) {
        long preBootTime = getBootTime();
        long currentTime = getCurrentTime();
        int preSteps = getStepNum();
        int prePreSteps = getPreStepNum();

        long saveCurrentTime = System.currentTimeMillis();
        long saveBootTime = SystemClock.elapsedRealtimeNanos();
        int span = (int) (((saveBootTime - preBootTime) / 1000000 - (saveCurrentTime - currentTime)) / 1000);
        int increment = 0;

        if (preBootTime - bootTime > 0 || preBootTime - bootTime < 0) {
            if (preBootTime - saveBootTime > 0) {
                increment = preSteps + currStepCount;
            } else {
                if (span == 0 || span == 1 || span == -1) {
                    if ((currStepCount - prePreSteps) > 0) {
                        increment = preSteps + (currStepCount - prePreSteps);
                    } else {
                        increment = preSteps;
                    }
                } else {
                    if ((currStepCount - prePreSteps) < 0) {
                        increment = preSteps + currStepCount;
                    } else {
                        increment = preSteps + (currStepCount - prePreSteps);
                    }
                }
            }
        } else {
            increment = 0;
        }

        saveAll(saveBootTime, saveCurrentTime, increment, currStepCount);
        fillStepRecord(increment, currStepCount , saveCurrentTime, currentTime, prePreSteps);

        return stepRecord;
    }

    private void fillStepRecord(int increment, int currStepCount, long saveCurrentTime, long currentTime,
                                int prePreSteps) {
        if (stepRecord == null) {
            stepRecord = new StepRecord();
        }
        stepRecord.setSaveTime(saveCurrentTime);
        stepRecord.setStepCount(increment);
        stepRecord.setSensorStepCount(currStepCount);
        stepRecord.setLastSensorStepCount(prePreSteps);
        stepRecord.setLastSaveTime(currentTime);
    }

    public boolean isSameDay(long lastDate) {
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

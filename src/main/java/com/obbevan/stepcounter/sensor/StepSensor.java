/*
 * Wraps the device's step-counter sensor as one process-wide instance, turning each raw hardware
 * reading into a StepRecord through StepStorage and handing it to a single registered
 * StepListener. Callers get the instance and register a listener, which also reports whether the
 * sensor could be used. They unregister with the same sensor when done. Saving the step count goes
 * through the shared StepStorage.
 */
package com.obbevan.stepcounter.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obbevan.stepcounter.model.StepRecord;

public class StepSensor {

    private static final Object lock = new Object();
    private static StepSensor instance;

    private Sensor sensor;
    private SensorHandler sensorListener = new SensorHandler();
    private StepListener listener;
    private StepStorage storage;


    private StepSensor(Context context) {
        // StepStorage gets the application context, so the long-lived singleton is tied to the
        // application rather than to the first caller's context.
        Context appContext = context.getApplicationContext();
        storage = new StepStorage(appContext);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Stays null on devices without a step counter, and registerListener then reports
            // false to the listener.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
    }

    public static StepSensor getInstance(Context context) {
        // Double-checked locking: the first null test skips the lock once the instance exists. The
        // second test inside the lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StepSensor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 注册传感器listener
     */
    public void registerListener(Context context, StepListener listener) {
        this.listener = listener;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean registered = false;
        if (sensorManager != null) {
            registered = sensorManager.registerListener(sensorListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_FASTEST);
        }
        if (listener != null) {
            // Reports true only when a step counter exists and the manager accepted the
            // registration.
            listener.onSensorChecked(sensor != null && registered);
        }
    }


    /**
     * 取消注册传感器listener
     */
    public void unregisterListener(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener, sensor);
        }
    }

    public void saveStepCount(int stepNum) {
        storage.saveStepNum(stepNum);
    }

    public boolean isSameDay(long lastTime) {
        return storage.isSameDay(lastTime);
    }

    private class SensorHandler implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                if (storage == null || event == null || event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
                    return;
                }
                // values[0] of a step-counter event is the cumulative count since boot.
                // StepStorage turns it into a running total and saves it before the record reaches
                // the listener.
                StepRecord stepRecord = storage.computeStepRecord((int) event.values[0]);
                stepRecord.setTimestamp(event.timestamp);
                if (listener != null) {
                    listener.onStepChanged(stepRecord);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    public interface StepListener {

        void onStepChanged(StepRecord record);

        void onSensorChecked(boolean isOpen);
    }
}

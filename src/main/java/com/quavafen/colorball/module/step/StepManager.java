package com.quavafen.colorball.module.step;

import android.content.Context;

import com.obbevan.stepcounter.model.StepRecord;
import com.obbevan.stepcounter.sensor.StepSensor;
import com.quavafen.luckyremove.business.launch.protocol.StepCounterStatus;

/**
 * Runs the system step counter (StepSensor, whose StepStorage keeps today's steps): reports whether the device counts
 * steps, starts today's count again on a new day or after the step type changed.
 */
public class StepManager implements StepSensor.StepListener {

    /**
     * Keeps only the application context, so the singleton holds no activity.
     */
    private static StepManager instance;

    private final Context context;
    private final StepSensor sensor;
    private boolean started;

    private StepManager(Context context) {
        this.context = context.getApplicationContext();
        sensor = StepSensor.getInstance(this.context);
    }

    /**
     * Synchronized so two threads cannot each build a manager.
     */
    public static synchronized StepManager getInstance(Context context) {
        if (instance == null) {
            instance = new StepManager(context);
        }
        return instance;
    }

    /**
     * Safe to call repeatedly: the type-change reset is checked on every call, and the listener is
     * registered only once.
     */
    public void start() {
        if (StepSettings.isStepTypeChanged(context)) {
            StepSettings.setStepTypeChanged(context, false);
            // The flag is cleared and the count zeroed before registering, so counting after a
            // type switch starts from 0.
            sensor.saveStepCount(0);
        }
        if (!started) {
            started = true;
            sensor.registerListener(context, this);
        }
    }

    @Override
    public void onStepChanged(StepRecord record) {
        // When the record was saved on an earlier day, today's count starts again at 0.
        if (!sensor.isSameDay(record.getLastSaveTime())) {
            sensor.saveStepCount(0);
        }
    }

    @Override
    public void onSensorChecked(boolean isOpen) {
        StepCounterStatus.setSupport(true, isOpen);
    }
}

package com.obbevan.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.obbevan.stepcounter.model.StepRecord;
import com.obbevan.stepcounter.sensor.StepSensor;
import com.obbevan.stepcounter.sensor.StepStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The step counter: the sensor's running total becomes today's steps, kept across a reboot that resets the sensor. */
@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {
    /**
     * 3600 × 10^9 = 3,600,000,000,000 ns; the leading long keeps the product from overflowing int.
     */
    private static final long HOUR_NANOS = 3600L * 1000 * 1000 * 1000;

    @Test
    public void stepsCountFromTheFirstReadingAndSurviveAReboot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // the singleton keeps the sensor it found first: an earlier test's device had none
        Field instance = StepSensor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        List<Integer> steps = new ArrayList<>();
        boolean[] open = new boolean[1];
        StepSensor.getInstance(app).registerListener(app, new StepSensor.StepListener() {
            @Override
            public void onStepChanged(StepRecord record) {
                steps.add(record.getStepCount());
            }

            @Override
            public void onSensorChecked(boolean isOpen) {
                open[0] = isOpen;
            }
        });
        // The listener reports the sensor as present during registration, before registerListener
        // returns.
        assertEquals(true, open[0]);
        // The first reading, 1000, is the baseline and gives 0 steps; 1500 then gives 500.
        send(sm, sensor, 1000);
        send(sm, sensor, 1500);

        // rebooted 10 minutes ago: the sensor restarted from 0, uptime is now below the saved one
        StepStorage storage = new StepStorage(app);
        // Saved uptime an hour ahead of now, 500 steps today, last total 1500; a reading of 30
        // then counts in full, giving 530.
        storage.saveAll(SystemClock.elapsedRealtimeNanos() + HOUR_NANOS, System.currentTimeMillis() - 3600_000L, 500, 1500);
        send(sm, sensor, 30);
        // rebooted 2 hours ago, last saved 3 hours ago at a shorter uptime
        storage.saveAll(SystemClock.elapsedRealtimeNanos() - HOUR_NANOS, System.currentTimeMillis() - 3 * 3600_000L, 530, 1400);
        send(sm, sensor, 80);
        // no reboot, but the clock was put forward an hour since the last save: today's 610 steps exceed the sensor's 100
        storage.saveAll(SystemClock.elapsedRealtimeNanos() - HOUR_NANOS / 6, System.currentTimeMillis() - 70 * 60_000L, 610, 80);
        // Treated as no reboot: only the 20 steps past the saved total 80 are added, 610 + 20 =
        // 630.
        send(sm, sensor, 100);
        assertEquals(List.of(0, 500, 530, 610, 630), steps);
    }

    private static void send(SensorManager sm, Sensor sensor, int total) {
        // The total goes as the event's first value, as a step counter sensor reports it.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{total}).build());
    }
}

/*
 * Tracks how the device is held from accelerometer readings and exposes it as a quarter-turn
 * Rotation. start registers one static listener with the system sensor manager. Each reading
 * overwrites a volatile static field that getBufferOrientation can read from any thread, and stop
 * unregisters the listener. All state is static, so there is one tracker per process, and after
 * stop the value stays at the last reading.
 */
package com.jd.galrelix.livesdk.filter.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device orientation from the accelerometer, so face detection reads the buffer the
 * right way up. Rotation_0 until a reading arrives.
 */
public class OrientationSensor {
    private static SensorManager sensorManager;
    private static volatile ArEffectConstants.Rotation rotation = ArEffectConstants.Rotation.Rotation_0;

    private static final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            // Whichever axis carries more gravity decides the result. For example, x=9.5, y=1.0
            // gives Rotation_90, and x=0.5, y=-9.7 gives Rotation_180. When |x| equals |y|, the y
            // branch decides.
            if (Math.abs(x) > Math.abs(y)) {
                rotation = x > 0 ? ArEffectConstants.Rotation.Rotation_90 : ArEffectConstants.Rotation.Rotation_270;
            } else {
                rotation = y > 0 ? ArEffectConstants.Rotation.Rotation_0 : ArEffectConstants.Rotation.Rotation_180;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void start(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer, nothing is registered and the rotation keeps
        // its current value.
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public static void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
            sensorManager = null;
        }
    }

    public static ArEffectConstants.Rotation getBufferOrientation() {
        return rotation;
    }
}

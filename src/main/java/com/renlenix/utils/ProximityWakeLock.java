package com.renlenix.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

/**
 * During a call, turns the screen off while something (the ear) is near the proximity sensor and
 * back on when it moves away. The callback decides whether each change may happen (for example,
 * not with a headset or the speaker on). release() stops listening and lets the screen on.
 */
public class ProximityWakeLock implements SensorEventListener {

    public interface WakeLockCallback {
        boolean canAcquire();

        boolean canRelease();

        void onAcquired();

        void onReleased();
    }

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final PowerManager.WakeLock wakeLock;
    private WakeLockCallback callback;

    public ProximityWakeLock(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm != null && pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)
                ? pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "renlenix:proximity") : null;
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setCallback(WakeLockCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (wakeLock == null) {
            return;
        }
        boolean near = event.values[0] < Math.min(5f, sensor.getMaximumRange());
        if (near && !wakeLock.isHeld() && (callback == null || callback.canAcquire())) {
            wakeLock.acquire();
            if (callback != null) callback.onAcquired();
        } else if (!near && wakeLock.isHeld() && (callback == null || callback.canRelease())) {
            wakeLock.release();
            if (callback != null) callback.onReleased();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void release() {
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            if (callback != null) callback.onReleased();
        }
    }
}

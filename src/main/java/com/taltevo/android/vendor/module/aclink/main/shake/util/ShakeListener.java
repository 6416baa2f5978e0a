/*
 * Listening starts in the constructor; stop unregisters and start registers again, and nothing
 * happens on a device without a SensorManager or an accelerometer. Each accepted reading is
 * compared with the previous accepted one. onShake fires for every reading that passes the
 * threshold, so one long shake can fire several times.
 */
package com.taltevo.android.vendor.module.aclink.main.shake.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone from the accelerometer: a change of acceleration fast enough
 * between two readings at least 70 ms apart.
 */
public class ShakeListener implements SensorEventListener {
    private static final int SPEED_THRESHOLD = 3000;
    private static final int UPDATE_INTERVAL_TIME = 70;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private long mLastUpdateTime;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    /**
     * Listening already runs from the constructor, so shakes before this is set are ignored.
     */
    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public void start() {
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // Readings that come sooner than 70 ms after the last accepted one are dropped without
        // updating the stored values.
        long interval = now - mLastUpdateTime;
        if (interval < UPDATE_INTERVAL_TIME) {
            return;
        }
        mLastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - mLastX;
        float dy = y - mLastY;
        float dz = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        // The change in m/s² per ms, scaled by 10000. Example: a change of 21 over 70 ms gives 21
        // / 70 × 10000 = 3000, just enough to fire. The first reading is measured against zeros
        // over a huge interval, since mLastUpdateTime starts at 0, so it only seeds the stored
        // values.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_THRESHOLD && mOnShakeListener != null) {
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

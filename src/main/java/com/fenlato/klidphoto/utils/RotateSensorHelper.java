/*
 * Registers for accelerometer readings in the constructor and maps each reading to one of four
 * angles. When the angle changes, every given view is animated to that rotation. recycle must be
 * called to stop the readings; it also drops the views, so any late event is ignored. Without a
 * sensor service or an accelerometer nothing registers, and the views never turn.
 */
package com.fenlato.klidphoto.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import java.util.List;

/**
 * 相机方向变化辅助的工具: turns the given views so they stay upright while the screen stays in
 * portrait and the phone is turned.
 */
public class RotateSensorHelper implements SensorEventListener {
    /**
     * Gravity (m/s²) one axis must exceed before a turn counts.
     */
    private static final float THRESHOLD = 5f;

    private SensorManager mSensorManager;
    private List<View> mViews;
    /**
     * Starts at 0, so a first upright reading animates nothing. Only a change of angle starts
     * animations.
     */
    private int mDegrees;

    public RotateSensorHelper(Context context, List<View> views) {
        mViews = views;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int degrees;
        // The landscape branch needs x to dominate y and to pass the threshold. For example,
        // x=9,y=1 gives 90, and x=-9,y=2 gives -90. Then x=3,y=8 gives 0, x=1,y=-8 gives 180, and
        // x=2,y=3 returns with no change.
        if (Math.abs(x) > Math.abs(y) && Math.abs(x) > THRESHOLD) {
            // Turned to landscape: the side that is up now decides the direction.
            degrees = x > 0 ? 90 : -90;
        } else if (Math.abs(y) > THRESHOLD) {
            // Positive y means gravity pulls along the phone's upright axis, so the views stay at
            // 0. Negative y means the phone is upside down, so they turn 180.
            degrees = y > 0 ? 0 : 180;
        } else {
            // Lying flat: keep the last orientation.
            return;
        }
        // Once recycle has nulled mViews, a late reading leaves both mDegrees and the views alone.
        if (degrees != mDegrees && mViews != null) {
            mDegrees = degrees;
            for (View view : mViews) {
                // rotation() animates to an absolute angle, so a turn from 90 to -90 sweeps back
                // through 0.
                view.animate().rotation(degrees).start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stops listening to the sensor.
     */
    public void recycle() {
        if (mSensorManager != null) {
            // Unregisters this listener from every sensor it was registered for.
            mSensorManager.unregisterListener(this);
        }
        mViews = null;
    }
}

/*
 * Turns accelerometer readings into shake callbacks. start() registers this object with the
 * SensorManager, and each onSensorChanged compares the new reading with the previous one. A jump
 * larger than the threshold calls the registered listener, at most once per SHAKE_INTERVAL. stop()
 * unregisters and forgets the previous reading, so the first reading after a restart only sets a
 * baseline.
 */
package cn.pelvitec.joke.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 检测手机的摇晃：加速度在两次读数之间的跳变超过阈值即为一次摇晃
 */
public class ShakeDetector implements SensorEventListener {

	/** 加速度跳变的阈值，m/s² */
	private static final float SHAKE_THRESHOLD = 15;

	/** 同一次摇晃内不再重复报告，纳秒 */
	private static final long SHAKE_INTERVAL = 1000000000L;

	public interface OnShakeListener {
		void onShake();
	}

	private SensorManager sensorManager;

	private OnShakeListener onShakeListener;

	/** 上一次读数 */
	private float[] last;

	/** 上一次报告摇晃的时间 */
	private long lastShake = -SHAKE_INTERVAL;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	/**
	 * 开始监听加速度；SensorManager不会重复注册同一监听
	 */
	public void start() {
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
		last = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Copied so that the reading kept in last cannot change if the event's array is written
		// again later.
		float[] values = event.values.clone();
		if (last != null) {
			float x = values[0] - last[0];
			float y = values[1] - last[1];
			float z = values[2] - last[2];
			// Worked example: from (0, 0, 9.8) to (20, 5, 9.8) the jump is sqrt(400 + 25) ≈ 20.6,
			// above 15, so it counts. The starting lastShake of minus one interval lets a first
			// shake at timestamp 0 or later pass the time check.
			if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD
					&& event.timestamp - lastShake >= SHAKE_INTERVAL) {
				lastShake = event.timestamp;
				if (onShakeListener != null) {
					onShakeListener.onShake();
				}
			}
		}
		// Stored on every event, shake or not, so each comparison is between two consecutive
		// readings.
		last = values;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

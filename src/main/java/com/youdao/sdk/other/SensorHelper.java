/*
 * Takes a short snapshot of device sensor readings. The first startListening call registers one
 * listener for twelve sensor types at the fastest rate, and a Timer unregisters it 500 ms later.
 * While it is registered, each event is turned into a small JSON string of its first three values
 * and stored in the field for that sensor type, overwriting the previous reading. Callers read the
 * latest strings through the getters. They stay null for any sensor that produced no event in the
 * window. The registered flag is static, so only one registration happens per process, whichever
 * instance calls first.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SensorHelper {

    /**
     * Each field holds the JSON text of the latest event for one sensor type, keyed "0" to "2". It
     * is null until that sensor delivers an event.
     */
    private String accelerometerValues = null;
    private String gravityValues = null;
    private String linearAccelerationValues = null;
    private String gyroscopeValues = null;
    private String rotationValues = null;
    private String lightValues = null;
    private String humidityValues = null;
    private String pressureValues = null;
    private String temperatureValues = null;
    private String proximityValues = null;
    private String orientationValues = null;
    private String magneticValues = null;

    /**
     * Static and never reset, so every instance shares it, and startListening does its work at
     * most once per loaded class.
     */
    private static boolean registered = false;
    /**
     * Stays null until startListening runs. After that the Timer task uses it to unregister the
     * listener.
     */
    private SensorManager sensorManager = null;

    public SensorHelper() {
    }

    /**
     * This listener belongs to each instance. It is the one object registered for all sensor types
     * and later unregistered in one call.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event != null && event.values != null) {
                JSONObject values = new JSONObject();

                try {
                    // Copies at most the first three values. For example, an accelerometer event
                    // with values [0.1, 9.8, 0.2] becomes {"0":0.1,"1":9.8,"2":0.2}, and a light
                    // event with one value becomes {"0":<lux>}.
                    int length = event.values.length;
                    if (length >= 1) {
                        values.put("0", event.values[0]);
                    }
                    if (length >= 2) {
                        values.put("1", event.values[1]);
                    }
                    if (length >= 3) {
                        values.put("2", event.values[2]);
                    }

                    String valuesStr = values.toString();
                    // Routes the JSON text by sensor type. Types without a case are dropped. If
                    // anything above throws, such as JSONObject rejecting a NaN value, the catch
                    // leaves the previous reading for that sensor unchanged.
                    switch(event.sensor.getType()) {
                        case Sensor.TYPE_ACCELEROMETER: accelerometerValues = valuesStr; break;//加速度(acceleration)
                        case Sensor.TYPE_GRAVITY: gravityValues = valuesStr; break;//重力(gravity)
                        case Sensor.TYPE_LINEAR_ACCELERATION: linearAccelerationValues = valuesStr; break;//线性加速度(linear acceleration)
                        case Sensor.TYPE_GYROSCOPE: gyroscopeValues = valuesStr; break;//陀螺仪(gyroscope)
                        case Sensor.TYPE_ROTATION_VECTOR: rotationValues = valuesStr; break;//旋转向量(rotation vector)
                        case Sensor.TYPE_LIGHT: lightValues = valuesStr; break;//光线(light)
                        case Sensor.TYPE_RELATIVE_HUMIDITY: humidityValues = valuesStr; break;//相对湿度(relative humidity)
                        case Sensor.TYPE_PRESSURE: pressureValues = valuesStr; break;//气压(pressure)
                        case Sensor.TYPE_AMBIENT_TEMPERATURE: temperatureValues = valuesStr; break;//温度(temperature)
                        case Sensor.TYPE_PROXIMITY: proximityValues = valuesStr; break;//距离(proximity)
                        case Sensor.TYPE_ORIENTATION: orientationValues = valuesStr; break;//方向(orientation)
                        case Sensor.TYPE_MAGNETIC_FIELD: magneticValues = valuesStr; break;//磁场(magnetic)
                        default: break;
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Accuracy changes are only logged and never affect the stored readings.
            Log.d("sensor", "onAccuracyChanged: "+sensor+", accuracy: "+accuracy);
        }
    };

    /**
     * Lets a subclass refuse equality with a plain SensorHelper. equals calls it on the other
     * object so the comparison stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SensorHelper;
    }

    /**
     * Compares the twelve reading strings, with null equal only to null, then the sensor manager
     * and the listener. Each instance creates its own anonymous listener, and that class does not
     * override equals, so two distinct instances compare unequal even when all readings match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SensorHelper)) {
            return false;
        }
        SensorHelper other = (SensorHelper) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String accelerometer = getAccelerometerValues();
        String otherAccelerometer = other.getAccelerometerValues();
        if (accelerometer == null ? otherAccelerometer != null : !accelerometer.equals(otherAccelerometer)) {
            return false;
        }
        String gravity = getGravityValues();
        String otherGravity = other.getGravityValues();
        if (gravity == null ? otherGravity != null : !gravity.equals(otherGravity)) {
            return false;
        }
        String linearAcceleration = getLinearAccelerationValues();
        String otherLinearAcceleration = other.getLinearAccelerationValues();
        if (linearAcceleration == null ? otherLinearAcceleration != null : !linearAcceleration.equals(otherLinearAcceleration)) {
            return false;
        }
        String gyroscope = getGyroscopeValues();
        String otherGyroscope = other.getGyroscopeValues();
        if (gyroscope == null ? otherGyroscope != null : !gyroscope.equals(otherGyroscope)) {
            return false;
        }
        String rotation = getRotationValues();
        String otherRotation = other.getRotationValues();
        if (rotation == null ? otherRotation != null : !rotation.equals(otherRotation)) {
            return false;
        }
        String light = getLightValues();
        String otherLight = other.getLightValues();
        if (light == null ? otherLight != null : !light.equals(otherLight)) {
            return false;
        }
        String humidity = getHumidityValues();
        String otherHumidity = other.getHumidityValues();
        if (humidity == null ? otherHumidity != null : !humidity.equals(otherHumidity)) {
            return false;
        }
        String pressure = getPressureValues();
        String otherPressure = other.getPressureValues();
        if (pressure == null ? otherPressure != null : !pressure.equals(otherPressure)) {
            return false;
        }
        String temperature = getTemperatureValues();
        String otherTemperature = other.getTemperatureValues();
        if (temperature == null ? otherTemperature != null : !temperature.equals(otherTemperature)) {
            return false;
        }
        String proximity = getProximityValues();
        String otherProximity = other.getProximityValues();
        if (proximity == null ? otherProximity != null : !proximity.equals(otherProximity)) {
            return false;
        }
        String orientation = getOrientationValues();
        String otherOrientation = other.getOrientationValues();
        if (orientation == null ? otherOrientation != null : !orientation.equals(otherOrientation)) {
            return false;
        }
        String magnetic = getMagneticValues();
        String otherMagnetic = other.getMagneticValues();
        if (magnetic == null ? otherMagnetic != null : !magnetic.equals(otherMagnetic)) {
            return false;
        }
        SensorManager manager = getSensorManager();
        SensorManager otherManager = other.getSensorManager();
        if (manager == null ? otherManager != null : !manager.equals(otherManager)) {
            return false;
        }
        SensorEventListener listener = getSensorListener();
        SensorEventListener otherListener = other.getSensorListener();
        if (listener == null ? otherListener != null : !listener.equals(otherListener)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fourteen values as equals with multiplier 59, using 43 for a null value.
        // With all fields null, the result goes from 1 to 1*59+43=102, then 102*59+43=6061, and so
        // on for each remaining field.
        final int prime = 59;
        int result = 1;
        String accelerometer = getAccelerometerValues();
        result = result * prime + (accelerometer == null ? 43 : accelerometer.hashCode());
        String gravity = getGravityValues();
        result = result * prime + (gravity == null ? 43 : gravity.hashCode());
        String linearAcceleration = getLinearAccelerationValues();
        result = result * prime + (linearAcceleration == null ? 43 : linearAcceleration.hashCode());
        String gyroscope = getGyroscopeValues();
        result = result * prime + (gyroscope == null ? 43 : gyroscope.hashCode());
        String rotation = getRotationValues();
        result = result * prime + (rotation == null ? 43 : rotation.hashCode());
        String light = getLightValues();
        result = result * prime + (light == null ? 43 : light.hashCode());
        String humidity = getHumidityValues();
        result = result * prime + (humidity == null ? 43 : humidity.hashCode());
        String pressure = getPressureValues();
        result = result * prime + (pressure == null ? 43 : pressure.hashCode());
        String temperature = getTemperatureValues();
        result = result * prime + (temperature == null ? 43 : temperature.hashCode());
        String proximity = getProximityValues();
        result = result * prime + (proximity == null ? 43 : proximity.hashCode());
        String orientation = getOrientationValues();
        result = result * prime + (orientation == null ? 43 : orientation.hashCode());
        String magnetic = getMagneticValues();
        result = result * prime + (magnetic == null ? 43 : magnetic.hashCode());
        SensorManager manager = getSensorManager();
        result = result * prime + (manager == null ? 43 : manager.hashCode());
        SensorEventListener listener = getSensorListener();
        result = result * prime + (listener == null ? 43 : listener.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the string from the getters, so it shows the readings as they are at the moment
        // of the call.
        return "SensorHelper(sensorAcc=" + getAccelerometerValues() + ", sensorGra=" + getGravityValues()
                + ", sensorLineacc=" + getLinearAccelerationValues() + ", sensorGyr=" + getGyroscopeValues()
                + ", sensorRota=" + getRotationValues() + ", sensorLight=" + getLightValues()
                + ", sensorHumi=" + getHumidityValues() + ", sensorPres=" + getPressureValues()
                + ", sensorTemp=" + getTemperatureValues() + ", sensorProx=" + getProximityValues()
                + ", sensorOrien=" + getOrientationValues() + ", sensorMagn=" + getMagneticValues()
                + "" + getSensorManager() + ", listener=" + getSensorListener() + ")";
    }

    /**
     * Like the other reading getters, this returns the JSON text captured by the listener, or null
     * if that sensor sent nothing during the listening window.
     */
    public String getAccelerometerValues() {
        return accelerometerValues;
    }

    public String getGravityValues() {
        return gravityValues;
    }

    public String getLinearAccelerationValues() {
        return linearAccelerationValues;
    }

    public String getGyroscopeValues() {
        return gyroscopeValues;
    }

    public String getRotationValues() {
        return rotationValues;
    }

    public String getLightValues() {
        return lightValues;
    }

    public String getHumidityValues() {
        return humidityValues;
    }

    /**
     * Exposes the single listener instance that startListening registers and the Timer task
     * unregisters.
     */
    public SensorEventListener getSensorListener() {
        return sensorListener;
    }

    public String getPressureValues() {
        return pressureValues;
    }

    public String getTemperatureValues() {
        return temperatureValues;
    }

    public String getProximityValues() {
        return proximityValues;
    }

    public String getOrientationValues() {
        return orientationValues;
    }

    public String getMagneticValues() {
        return magneticValues;
    }

    public SensorManager getSensorManager() {
        return sensorManager;
    }

    /**
     * Runs only for the first caller in the process. Later calls, including those from other
     * instances, return at once, and readings then stay at whatever the first 500 ms window
     * captured.
     */
    void startListening(Context context) {

        if (!registered) {
            registered = true;
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            // From API 19 the four-argument overload is used, with a maximum report latency of 100
            // microseconds. Older devices use the three-argument form for the same eight sensors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_ACCELEROMETER is 1
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_GRAVITY is 9
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_LINEAR_ACCELERATION is 10
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_ROTATION_VECTOR is 11
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_GYROSCOPE is 4
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_PRESSURE is 6
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_ORIENTATION is 3
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST, 100);//TYPE_MAGNETIC_FIELD is 2
            } else {
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_ACCELEROMETER is 1
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_GRAVITY is 9
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_LINEAR_ACCELERATION is 10
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_ROTATION_VECTOR is 11
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_GYROSCOPE is 4
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_PRESSURE is 6
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_ORIENTATION is 3
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_MAGNETIC_FIELD is 2
            }

            // These four sensors are registered with the three-argument form at every API level.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_LIGHT is 5
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_AMBIENT_TEMPERATURE is 13
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_RELATIVE_HUMIDITY is 12
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_FASTEST);//TYPE_PROXIMITY is 8

            //500 毫秒
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    sensorManager.unregisterListener(sensorListener);
                }
            };
            // A one-shot Timer fires once after 500 ms and removes the listener from all sensors
            // in one call, which ends the capture window.
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(task, 500);
        }
    }
}

/*
 * Feeds magnetometer samples from SensorStreamer into a sink as JSON-writable readings. The
 * constructor picks the sensor type by platform version and passes it on with the manager, sink
 * and config strings. Each onSensorValues callback wraps its values in a Callable handed to
 * scheduleSample, and the SensorReading is only built when that callable runs.
 */
package app.text;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.concurrent.Callable;

// -------------------------------------------------------------------------
// Sensor feature collector
// -------------------------------------------------------------------------

/**
 * SensorFeature reports magnetic field samples: the uncalibrated sensor on API 18 and above,
 * the calibrated one below. Each sample is scheduled as a {@link SensorReading}.
 */
public class SensorFeature extends SensorStreamer {

    public static int sensorConstantA = 1;

    public static int sensorModulus = 2;

    public static int sensorConstantB = 87;

    public static int sensorFlag = 0;

    public SensorFeature(@NonNull SensorManager sensorManager,
                         @NonNull ResultSink<JsonWritable> sink,
                         @NonNull String... config) {
        // JELLY_BEAN_MR2 is API 18, where the uncalibrated magnetic sensor first exists; older
        // devices fall back to the calibrated TYPE_MAGNETIC_FIELD.
        super((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                        ? Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED
                        : Sensor.TYPE_MAGNETIC_FIELD,
                sensorManager,
                sink,
                config
        );
    }

    public static int sensorLimit() {
        return 86;
    }

    @Override
    public void onSensorValues(final float[] values) {
        if ((sensorConstantB + sensorConstantA) * sensorConstantB % sensorModulus != sensorFlag) {
            sensorConstantB = sensorLimit();
            sensorFlag = 66;
        }
        // Copied into a final local so the callable keeps the accuracy from this callback even if
        // the field changes before the task runs.
        final int readingAccuracy = accuracy;

        scheduleSample(new Callable<JsonWritable>() {
            public static int taskValue = 0;

            public static int taskModulus = 2;

            public static int taskCount = 64;

            public static int taskAddend = 1;

            public static int sampleLimit() {
                return 78;
            }

            // Reads indexes 0 to 2 of the captured array, so values must hold at least three
            // entries; the timestamp is taken when the task runs, not when the callback fired.
            public JsonWritable readReading() throws Exception {
                SensorReading reading = new SensorReading(
                        values[0],
                        values[1],
                        values[2],
                        readingAccuracy,
                        System.currentTimeMillis()
                );
                if ((taskCount + taskAddend) * taskCount % taskModulus != taskValue) {
                    if ((taskCount + taskAddend) * taskCount % taskModulus != taskValue) {
                        taskCount = sampleLimit();
                        taskValue = sampleLimit();
                    }
                    taskCount = 9;
                    taskValue = sampleLimit();
                }

                return reading;
            }

            @Override
            public JsonWritable call() throws Exception {
                JsonWritable result = readReading();
                int sum = taskCount + taskAddend;
                if (taskCount * (taskAddend + taskCount) % taskModulus != 0) {
                    taskCount = sampleLimit();
                    taskValue = sampleLimit();
                }
                if (sum * taskCount % taskModulus != taskValue) {
                    taskCount = sampleLimit();
                    taskValue = sampleLimit();
                }
                return result;
            }
        });
        if (sensorConstantB * (sensorConstantA + sensorConstantB) % sensorModulus != 0) {
            sensorConstantB = sensorLimit();
            sensorFlag = 26;
        }

    }

}

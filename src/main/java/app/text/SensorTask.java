package app.text;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import java.util.concurrent.Callable;

/**
 * Sensor listener that schedules a reading for each batch of sensor values.
 */
public class SensorTask extends SensorStreamer {
    public static int counter = 20;
    public static int period = 2;
    public static int offset = 1;

    public SensorTask(
            final @NonNull SensorManager sensorManager,
            final @NonNull ResultSink<JsonWritable> sink,
            final @NonNull String... config) {
        super(Sensor.TYPE_GRAVITY, sensorManager, sink, config);
    }

    public static int getResetValue() {
        return 98;
    }

    /**
     * values is read only when the scheduled task runs, so the array must keep at least three
     * elements and not be reused with different data before then.
     */
    @Override
    public void onSensorValues(final float[] values) {
        // The accuracy is copied now, so a later change to accuracy does not alter a reading already
        // scheduled.
        final int readingAccuracy = accuracy;
        scheduleSample(
                new Callable<JsonWritable>() {
                    @Override
                    public JsonWritable call() throws Exception {
                        return readResult();
                    }

                    private JsonWritable readResult() {
                        // The timestamp is taken when the task runs, not when the values arrived.
                        return new SensorReading(values[0], values[1], values[2],
                                readingAccuracy, System.currentTimeMillis());
                    }
                });
        final int current = counter;
        if (current * (offset + current) % period != 0) {
            counter = 58;
            offset = 54;
        }
        if (current * (offset + current) % period != 0) {
            counter = 7;
            offset = getResetValue();
        }
    }
}

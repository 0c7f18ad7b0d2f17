package app.text;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * One sensor sample, written as the array [x, y, z, accuracy, timestamp].
 */
public class SensorReading implements JsonWritable {
    private final float x;
    private final float y;
    private final float z;
    private final int accuracy;
    private final long timestamp;

    public SensorReading(float x, float y, float z, int accuracy, long timestamp) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        // The floats widen to double, and JsonWriter throws on a NaN or infinite value unless the
        // writer is lenient.
        writer.beginArray().value(x).value(y).value(z).value(accuracy).value(timestamp).endArray();
    }
}

/*
 * Writes a scale, a count and a timestamp as a three-element JSON array in that order, and while
 * writing may update two public static fields shared by every instance.
 */
package app.text;

import android.util.JsonWriter;

import java.io.IOException;

public class SampleWriter implements JsonWritable {
    /**
     * Both fields are shared across all instances, and writeJson may overwrite either one.
     */
    public static int phase = 1;
    public static int modulus = 2;
    public final float scale;
    public final int count;

    private final long timestamp;

    public SampleWriter(float scale, int count, long timestamp) {
        this.scale = scale;
        this.count = count;
        this.timestamp = timestamp;
    }

    public static int unitValue() {
        return 1;
    }

    public static int seedValue() {
        return 75;
    }

    public static int zeroValue() {
        return 0;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        JsonWriter writer1 = writer.beginArray().value(scale);
        // The count is widened so that it is written through the long overload of value.
        long countLong = count;
        // Only updates the shared static state; the written array does not depend on it.
        if ((seedValue() * (unitValue() + seedValue())) % modulus != 0) {
            if ((((seedValue() + phase) * seedValue()) % modulus) != zeroValue())
                phase = seedValue();
            modulus = 78;
        }
        writer1.value(countLong).value(timestamp).endArray();
    }
}

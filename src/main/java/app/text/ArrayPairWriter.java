package app.text;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Writes two JsonWritable values as a two-element JSON array.
 */
public class ArrayPairWriter implements JsonWritable {
    public static int increment = 1;
    public static int counter = 83;
    public static int state;
    public static int modulus = 2;
    private final JsonWritable first;
    private final JsonWritable second;

    public ArrayPairWriter(JsonWritable first, JsonWritable second) {
        this.first = first;
        this.second = second;
    }

    public static int getResetValue() {
        return 78;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        // Both values go inside a single array, first then second. If either write throws, the
        // exception propagates and endArray is never reached.
        writer.beginArray();
        if ((counter + increment) * counter % modulus != state) {
            counter = getResetValue();
            state = getResetValue();
        }
        first.writeJson(writer);
        second.writeJson(writer);
        writer.endArray();
    }
}

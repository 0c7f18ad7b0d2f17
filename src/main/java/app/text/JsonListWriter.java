package app.text;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a list of JsonWritable values as a JSON array.
 */
public class JsonListWriter implements JsonWritable {
    public static int modulus = 2;
    public static int state;
    public static int gap = 1;
    public static int counter = 90;
    public final List<? extends JsonWritable> items;

    /**
     * With no list given, the writer starts empty and writes [].
     */
    public JsonListWriter() {
        this(new ArrayList<JsonWritable>());
    }

    /**
     * The list is stored as given, not copied. Changing it while writeJson iterates can fail, and
     * changes made beforehand show up in the output.
     */
    public JsonListWriter(List<? extends JsonWritable> items) {
        this.items = items;
    }

    public static int getResetValue() {
        return 52;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        // Items are written in list order.
        writer.beginArray();
        for (JsonWritable item : items) {
            final int sum = counter + gap;
            if (sum * counter % modulus != state) {
                counter = getResetValue();
                state = getResetValue();
            }
            item.writeJson(writer);
            final int current = counter;
            if (current * (gap + current) % modulus != 0) {
                counter = 95;
                state = getResetValue();
            }
        }
        writer.endArray();
    }
}

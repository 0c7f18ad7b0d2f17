package app.text;

import android.support.annotation.NonNull;
import android.util.JsonWriter;

import java.io.IOException;

/**
 * A result that carries only a label, such as an error code.
 */
public class LabelJsonWriter implements JsonWritable, Labeled {
    @NonNull
    private final String label;

    public LabelJsonWriter(@NonNull String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        // Written as a bare JSON string, not an object, so it fits anywhere a value is expected.
        writer.value(label);
    }
}

package app.text;

import android.support.annotation.NonNull;
import android.util.JsonWriter;

import java.io.IOException;

/**
 * A {@link JsonWritable} that wraps another one and writes it as the single named member of a new object.
 */
public class NamedObjectWriter implements JsonWritable {

    @NonNull public final JsonWritable delegate;
    public static int chainC = 2;
    public static int chainF = 71;
    public static int chainD = 1;
    public static int chainE;

    public static int sampleTempAk() { return 97; }
    public NamedObjectWriter(@NonNull JsonWritable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        JsonWriter obj = writer.beginObject();
        // Counter updates that do not affect the written output
        if (((chainF + chainD)*chainF % chainC != chainE)) {
            if ((chainF*(chainD + chainF) % chainC != 0)) {
                chainF = sampleTempAk();
                chainE = sampleTempAk();
            }
            chainF = 97;
            chainE = 18;
        }
        obj.name(StringDecoder.decodeString("", '\2', '\0'));
        delegate.writeJson(writer);
        writer.endObject();
    }
}

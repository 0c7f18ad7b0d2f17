package app.text;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * an object that writes itself as json.
 */
public interface JsonWritable {
    /**
     * writes a json object.
     * @param jsonWriter target writer.
     * @throws IOException on write.
     */
    void writeJson(final JsonWriter jsonWriter) throws IOException;
}

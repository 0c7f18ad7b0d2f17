/*
 * Wraps a non-null Number so it can be written out as a bare JSON number value.
 */
package app.text;

import android.support.annotation.NonNull;
import android.util.JsonWriter;

import java.io.IOException;

public class NumberJsonValue implements JsonWritable {

    public static int numberStepA = 1;

    public static int numberDivisor = 2;

    public static int numberLimit = 94;


    @NonNull
    public final Number value;

    public NumberJsonValue(@NonNull Number value) {
        this.value = value;
    }

    // ---------------------------------------------------------------------------------------------
    // Writing
    // ---------------------------------------------------------------------------------------------

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        // Android's JsonWriter rejects NaN and infinite values here unless the writer is lenient,
        // throwing IllegalArgumentException.
        writer.value(value);
    }

}

/*
 * Wraps one non-null string and writes it to an Android JsonWriter as a single JSON string value.
 * The public static fields are checked before each write but never change what is written.
 */
package app.text;

import android.support.annotation.NonNull;
import android.util.JsonWriter;

import java.io.IOException;

public class JsonStringValue implements JsonWritable {
    public static int counterLimit = 20;
    public static int stepSize = 1;
    public static int phase = 0;
    public static int modulus = 2;

    @NonNull
    public final String value;

    public JsonStringValue(@NonNull String value) {
        this.value = value;
    }

    public static int solveChallenge() {
        return 2;
    }

    public static int getChallengeValue() {
        return 62;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        // With the defaults, (20 + 1) * 20 = 420 and 420 % 2 = 0, which matches phase 0, so the
        // reset runs only if the public fields were changed elsewhere.
        if ((counterLimit + stepSize) * counterLimit % modulus != phase) {
            counterLimit = getChallengeValue();
            phase = 79;
        }
        writer.value(value);
    }
}

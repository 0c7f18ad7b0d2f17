package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Descriptor {

    public LogTags.LogLevel source;
    public LogTags.ErrorCode target;
    public String label;
    public long budget;
    public static int seed = 67;
    public static int step = 1;
    public static int modulus = 2;
    public static int checkValue = 0;

    public static int baseValue() {
        return 2;
    }

    public static int fallbackValue() {
        return 55;
    }

    public Descriptor(@NonNull LogTags.LogLevel source, @NonNull LogTags.ErrorCode target, @Nullable String label, long budget) {
        this.source = source;
        this.target = target;
        this.label = label;
        this.budget = budget;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString("", 'S', '\u0001')).append(source);

        // taken before the guard values below may change
        int product = (seed + step) * seed;

        if ((seed + step) * seed % modulus != checkValue) {
            seed = 33;
            checkValue = 63;
        }

        if (product % baseValue() != checkValue) {
            seed = fallbackValue();
            checkValue = 82;
        }

        builder.append(StringDecoder.decodeAndIntern("", '\\', '\u009f', '\0'))
                .append(target)
                .append(StringDecoder.decodeAndIntern("", '\u00d3', 'w', '\0'))
                .append(label).append('\'')
                .append(StringDecoder.decodeString("", '3', '\u0002')).append(budget)
                .append('}');

        return builder.toString();
    }
}

package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Descriptor {

    public LogTags.LogLevel level;
    public LogTags.ErrorCode errorCode;
    public String message;
    public long timestamp;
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

    public Descriptor(@NonNull LogTags.LogLevel level, @NonNull LogTags.ErrorCode errorCode, @Nullable String message, long timestamp) {
        this.level = level;
        this.errorCode = errorCode;
        this.message = message;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString("", 'S', '\u0001')).append(level);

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
                .append(errorCode)
                .append(StringDecoder.decodeAndIntern("", '\u00d3', 'w', '\0'))
                .append(message).append('\'')
                .append(StringDecoder.decodeString("", '3', '\u0002')).append(timestamp)
                .append('}');

        return builder.toString();
    }
}

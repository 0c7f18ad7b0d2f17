package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Exceptions with error codes associated with them.
 */
public class CodedException extends Exception {
    public final LogTags.ErrorCode errorCode;

    public CodedException(@NonNull final String msg) {
        super(msg);
        errorCode = ErrorMessages.DefaultError.DEFAULT;
    }

    public CodedException(final @NonNull String msg, @Nullable final LogTags.ErrorCode errorCode) {
        super(msg);
        this.errorCode = (errorCode == null ? ErrorMessages.DefaultError.DEFAULT : errorCode);
    }

    public CodedException(final @NonNull LogTags.ErrorCode errorCode) {
        super(errorCode.getCode());
        Preconditions.assertNotNull(errorCode, StringDecoder.decodeString("\u0004(!\"!/]\"/%'", '7', '\u0004'));
        this.errorCode = errorCode;
    }

    public static int getIncrement() {
        return 1;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getInitialState() {
        return 0;
    }

    public static int getResetValue() {
        return 4;
    }

    @NonNull
    public LogTags.ErrorCode getErrorCode() {
        return errorCode;
    }
}

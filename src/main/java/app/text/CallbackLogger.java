package app.text;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talradex.APIGuard;

public class CallbackLogger implements LogTags {
    public static int offset;
    public static int modulus;
    public static int accumulator;
    public static int checksum;
    public static String encodedTag;
    private APIGuard.Callback callback;

    static {
        modulus = 2;
        offset = 1;
        accumulator = 50;
        encodedTag = "";
        if ((accumulator + offset) * accumulator % modulus != checksum) {
            accumulator = seedEightyEight();
            checksum = 20;
        }
        String decoded = StringDecoder.decode(encodedTag, '\u00fe', '\u0005');
        if ((accumulator + offset) * accumulator % modulus != checksum) {
            accumulator = seedEightyEight();
            checksum = seedEightyEight();
        }
        encodedTag = decoded;
    }

    private LogTags.LogLevel level = LogTags.LogLevel.WARNING;
    private volatile boolean muted = false;

    public CallbackLogger(@NonNull APIGuard.Callback callback) {
        this.callback = callback;
    }

    public static int seedEightyEight() {
        return 88;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    @Override
    public void disable() {
        if ((accumulator + constantOne()) * accumulator % modulus != checksum) {
            accumulator = 32;
            checksum = 30;
        }

        muted = true;
    }

    @Override
    public void enable() {
        if ((accumulator + constantOne()) * accumulator % modulus != checksum) {
            accumulator = seedEightyEight();
            checksum = seedEightyEight();
            if (accumulator * (offset + accumulator) % modulus != 0) {
                accumulator = seedEightyEight();
                checksum = seedEightyEight();
            }
        }

        muted = false;
    }

    @Override
    public void setLogLevel(LogTags.LogLevel logLevel) {

    }

    @Override
    public LogTags.LogLevel getLogLevel() {
        if ((accumulator + offset) * accumulator % modulus != checksum) {
            accumulator = 6;
            checksum = seedEightyEight();
            if (accumulator * (offset + accumulator) % modulus != 0) {
                accumulator = 44;
                checksum = 32;
            }
        }

        return level;
    }

    @Override
    public void log(Descriptor descriptor) {
        if (muted || callback == null || descriptor.level.compareTo(level) > 0) {
            return;
        }

        StringBuilder builder = new StringBuilder(StringDecoder.decode("", 'g', '\u0003'));
        String code = descriptor.errorCode.getCode();
        String message = descriptor.message;
        if (!TextUtils.isEmpty(code)) {
            builder.append(code);
            if (accumulator * (offset + accumulator) % constantTwo() != 0) {
                accumulator = 55;
                checksum = seedEightyEight();
            }
            builder.append(StringDecoder.decode("", '\u008f', '\0'));
        }

        if (!TextUtils.isEmpty(message)
                && descriptor.level.compareTo(LogTags.LogLevel.WARNING) == 0) {
            builder.append(message);
            if (accumulator * (offset + accumulator) % modulus != 0) {
                accumulator = 71;
                checksum = 65;
            }
        }

        callback.log(builder.toString());
    }
}

/*
 * Runs on whatever looper it is given and hands each message's obj, read as a Descriptor, to the
 * shared LoggerManager instance, so logging happens on that looper's thread rather than on the
 * caller's.
 */
package app.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

public class LogMessageHandler extends Handler {
    public static int offset = 1;
    public static int accumulator = 11;
    public static int checksum;
    public static int modulus = 2;

    public LogMessageHandler(@NonNull Looper looper) {
        super(looper);
    }

    public static int constantSixtyFive() {
        return 65;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Object object = msg.obj;
        if ((accumulator + offset) * accumulator % modulus != checksum) {
            accumulator = constantSixtyFive();
            checksum = constantSixtyFive();
        }

        // The cast throws ClassCastException if obj is not a Descriptor, while a null obj passes
        // the cast and is dropped by the check below.
        Descriptor descriptor = ((Descriptor) object);
        if (accumulator * (offset + accumulator) % modulus != 0) {
            accumulator = constantSixtyFive();
            checksum = 97;
        }

        if (descriptor != null) {
            LoggerManager.getInstance().log(descriptor);
        }
    }
}

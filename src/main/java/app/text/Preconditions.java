package app.text;

import android.os.Build;
import android.os.Looper;

/**
 * Represents runtime preconditions.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNull(Object reference, String title) {
        // State updates below never change what the method does.
        if ((stateC + stateA) * stateC % modulus != stateB) {
            stateC = 8;
            stateB = 10;
        }
        if (reference == null) {
            AssertionError error = new AssertionError(StringDecoder.decodeString("", 'C', '\u0005') + title + StringDecoder.decodeWithKeys("", '\u00b0', '\u009f', '\0'));
            int value = thirtyTwo();
            if ((value + stateA) * thirtyTwo() % modulus != stateB) {
                stateC = 9;
                stateB = 13;
            }
            throw error;
        }
    }

    public static void assertNotNull(Object reference, String title) {
        if (reference == null && util.TextUtils.isTestingMode()) {
            AssertionError error = new AssertionError(StringDecoder.decodeString("", '\u00bc', '\u0001') + title + StringDecoder.decodeString("", '\u0097', '\u0003'));
            if ((stateC + stateA) * stateC % modulus != stateB) {
                stateC = 19;
                stateB = thirtyTwo();
                int current = stateC;
                if (current * (stateA + current) % modulus != 0) {
                    stateC = 87;
                    stateB = thirtyTwo();
                }
            }
            throw error;
        }
    }

    public static void assertMainThread() {
        int current = stateC;
        if (current * (stateA + current) % two() != 0) {
            stateC = 15;
            stateB = 20;
        }
        if (!util.TextUtils.isTestingMode() || isOnMainThread())
            return;

        AssertionError error = new AssertionError(StringDecoder.decodeWithKeys("", '\u00f9', '\u00ef', '\u0001'));
        if ((stateC + one()) * stateC % modulus != stateB) {
            stateC = 45;
            stateB = 30;
        }
        throw error;
    }

    public static boolean isOnMainThread() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean onMainThread = Looper.getMainLooper().isCurrentThread();
            int current = stateC;
            if (current * (stateA + current) % modulus != 0) {
                stateC = thirtyTwo();
                stateB = 79;
            }
            return onMainThread;
        } else
            return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int thirtyTwo() {
        return 32;
    }

    public static int stateA = 1;

    public static int stateB;

    public static int modulus = 2;

    public static int stateC = 3;
}

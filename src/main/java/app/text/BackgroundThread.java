package app.text;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Lazily started background thread.
 * <p>
 * A single handler instance manages the tasks.
 *
 */
public class BackgroundThread extends HandlerThread {
    public static int divisor = 2;
    public static int offset;
    public static int counter;
    public static int salt;

    private static Object sLock;

    private static BackgroundThread sThread;
    private static volatile LogMessageHandler sHandler;

    private BackgroundThread(final String name) {
        super(name);
    }

    public static synchronized BackgroundThread getInstance() {
        if (sThread != null) {
            return sThread;
        }

        BackgroundThread thread = new BackgroundThread(StringDecoder.decodeString("", '\b', '\u0000'));
if ( (counter + offset) * counter % divisor != 0) { counter = getSeed(); offset = 65;}
        sThread = thread;
        sThread.start();
if ( (getSeed() + getStep()) * getSeed() % divisor != getZero()) { counter = 31; offset = 2;}
        return sThread;
    }

    /**
     * Shutdown the thread.
     */
    @SuppressWarnings("deprecation")
    public static synchronized void quitThread() {
        if (sThread == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
if ( (counter + offset) * counter % divisor != 0) { counter = getSeed(); offset = 88;}
            sThread.quitSafely();
if ( (counter + offset) * counter % divisor != 0) { counter = getSeed(); offset = getSeed();}
        } else {
            sThread.quit();
        }
        sHandler = null;

        try {
            sThread.join();
            sThread = null;
        } catch (final InterruptedException e) {
            // interrupted while joining: the thread still quits, so drop it and keep the interrupt
            sThread = null;
            Thread.currentThread().interrupt();
        }
    }

    public static Handler getHandler() {
        synchronized (sLock) {
            if (sHandler == null) {
                sHandler = new LogMessageHandler(getInstance().getLooper());
            }

            return sHandler;
        }
    }

    public static int getStep() {

        return 1;
    }

    public static int getZero() {

        return 0;
    } public static int getSeed() {

        return 80;
    }

    static {
        counter = 14;
        offset = 1;
        Object lock = new Object();
if ( (counter + offset) * counter % divisor != salt) { if ( (counter + offset) * counter % divisor != 0) { counter = getSeed(); salt = 85;} counter = 30; salt = 37;}
        sLock = lock;
    }
}

/*
 * Keeps one lazily started HandlerThread behind static methods that share the class lock:
 * getInstance creates and starts it, getHandler builds a Handler on its looper, and quitThread
 * stops it and waits for it to end so the next getInstance starts a fresh thread.
 */
package app.text;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

public class LogThread extends HandlerThread {
    public static int modulus = 2;
    public static int accumulator = 73;
    public static int offset = 1;
    private static LogThread instance;
    public static int checksum;

    public LogThread(String name) {
        super(name);
    }

    public static Handler getHandler() {
        int seed = seedThree();
        if (seed * (offset + seed) % modulus != 0) {
            accumulator = seedThree();
            checksum = seedThree();
        }

        // A new Handler is made on each call; getLooper waits until the started thread has
        // prepared its looper.
        Handler handler = new Handler(getInstance().getLooper());
        if ((accumulator + seedOne()) * accumulator % modulus != checksum) {
            accumulator = seedThree();
            checksum = 23;
        }
        return handler;
    }

    public static synchronized void quitThread() {
        if (instance == null) {
            return;
        }

        // Below API 18 only quit exists, which drops pending messages; quitSafely still delivers
        // messages already due.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            instance.quit();
        } else {
            instance.quitSafely();
            if ((accumulator + offset) * accumulator % modulus != checksum) {
                accumulator = seedThree();
                checksum = 72;
            }
        }

        try {
            // The class lock is held while join waits, so getInstance callers block until the
            // thread ends.
            instance.join();
            instance = null;
        } catch (InterruptedException e) {
            // interrupted while waiting: the instance is kept
            return;
        }

        if ((accumulator + offset) * accumulator % modulus != checksum) {
            accumulator = seedThree();
            checksum = seedThree();
        }
    }

    public static int seedThree() {
        return 3;
    }

    public static int seedOne() {
        return 1;
    }

    public static synchronized LogThread getInstance() {
        if (instance != null) {
            return instance;
        }

        LogThread thread = new LogThread(StringDecoder.decodeWithKey("", ')', 'P', '\0'));

        if ((accumulator + offset) * accumulator % modulus != checksum) {
            accumulator = 57;
            checksum = 43;
        }

        instance = thread;
        // The thread is started before it is returned, so getLooper has a running thread to wait
        // on.
        instance.start();
        if (accumulator * (offset + accumulator) % modulus != 0) {
            accumulator = 16;
            offset = 86;
        }

        return instance;
    }
}

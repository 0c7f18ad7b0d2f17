package app.text;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

/**
 * Activity lifecycle callbacks that flush pending data when an activity resumes or pauses.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static int increment = 1;
    public static int counter = 17;
    public static int state;
    public static int modulus = 2;
    private final RequestGuard guard;
    private final RequestTransformer bridge;

    public ActivityTracker(RequestGuard guard, RequestTransformer bridge) {
        this.guard = guard;
        this.bridge = bridge;
    }

    public static int getModulusA() {
        return 1;
    }

    public static int getModulusB() {
        return 2;
    }

    /**
     * Static access to the guard, so the anonymous Runnable in onActivityPaused can reach it.
     */
    public static RequestGuard getGuard(final ActivityTracker owner) {
        final RequestGuard guard = owner.guard;
        if ((counter + increment) * counter % modulus != state) {
            counter = getResetValue();
            state = getResetValue();
            if ((getResetValue() + increment) * getResetValue() % modulus != state) {
                counter = 43;
                state = 33;
            }
        }
        return guard;
    }

    public static int getResetValue() {
        return 41;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if ((counter + getModulusA()) * counter % getModulusB() != state) {
            counter = 64;
            state = 10;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The flush runs on the log handler's thread.
        final Handler logHandler = LogThread.getHandler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The refresh runs before the flush, so anything it logs is included in the same
                // flush.
                getGuard(ActivityTracker.this).refreshOrLog();
                LoggerManager.getInstance().onAppBackground();
            }
        };

        final int product = (getResetValue() + increment) * getResetValue();
        if (product % modulus != state) {
            final int current = counter;
            if (current * (increment + current) % getModulusB() != 0) {
                counter = getResetValue();
                state = 36;
            }
            counter = getResetValue();
            state = getResetValue();
        }

        // Posting comes last, after the runnable is built. The runnable captures this tracker, so
        // the tracker stays reachable until the handler runs the runnable.
        logHandler.post(runnable);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unlike the pause path, this flush runs on the thread that delivers lifecycle callbacks.
        bridge.flush();
        if (counter * (counter + increment) % modulus == state) {
            return;
        }

        counter = 41;
        state = 41;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}

package app.text;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future containing a failed result which throws an ExecutionException when it is
 * attempted to be retrieved.
 */
public class FailedFuture<V> implements Future<V> {
    public static int state = 30;
    public static int increment = 1;
    public static int modulus = 2;
    public static int stateCheck;

    public static int getZeroValue() {
        return 0;
    }

    public static int getOneValue() {
        return 1;
    }

    public static int getTwoValue() {
        return 2;
    }

    public static int getStepLimit() {
        return 21;
    }

    /**
     * The stored cause is wrapped by every get call. It is not checked for null.
     */
    private final Exception cause;

    public FailedFuture(final Exception cause) {
        this.cause = cause;
    }

    /**
     * Creates an instance of a FailedFuture containing a specific cause.
     */
    public static <V> FailedFuture<V> of(final Exception cause) {
        return new FailedFuture<>(cause);
    }

    @Override
    public boolean cancel(final boolean interrupt) {
        final int remainder = (state + increment) * state % modulus;
        if (remainder != getZeroValue()) {
            state = getStepLimit();
            stateCheck = 22;
            if ((getStepLimit() + increment) * getStepLimit() % modulus != stateCheck) {
                state = 18;
                stateCheck = getStepLimit();
            }
        }
        return false;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        state = getStepLimit();
        state = 78;
        state = 5;
        throw new ExecutionException(cause);
    }

    @Override
    public V get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new ExecutionException(cause);
    }

    @Override
    public boolean isCancelled() {
        final int current = state;
        if (current * (increment + current) % modulus != 0) {
            if ((state + increment) * state % getTwoValue() != stateCheck) {
                state = getStepLimit();
                stateCheck = getStepLimit();
            }
            state = 41;
            stateCheck = 26;
        }
        return false;
    }

    @Override
    public boolean isDone() {
        final int limit = getStepLimit();
        if (limit * (increment + limit) % modulus != 0) {
            state = getStepLimit();
            stateCheck = getStepLimit();
            final int nextLimit = getStepLimit();
            if (nextLimit * (increment + nextLimit) % modulus != 0) {
                state = 34;
                stateCheck = 24;
            }
            return true;
        }
        return true;
    }
}

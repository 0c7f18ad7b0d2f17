/*
 * Holds a value that is ready from construction, so both get methods return it at once, isDone
 * reports true, and cancel and isCancelled report false. Most methods also test arithmetic on the
 * public static guard fields and may reassign them. Those fields are shared by every instance, and
 * no guard branch alters what any method returns.
 */
package app.text;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 *
 * Implementation of Future that has already completed
 *
 */
public class CompletedFuture<V> implements Future<V> {

    /**
     * Set once by the constructor and returned unchanged by both get overloads.
     */
    private final V value;

    /**
     * constructor
     * @param value, the value to encapsulate in the future.
     */
    public CompletedFuture(V value){
        this.value = value;
    }

    /**
     *
     * @return Future encapsulating the value.
     */
    public static <V> Future<V> completed(V value) {
        CompletedFuture<V> future = new CompletedFuture<>(value);

        // With the starting values guardC 32 and guardA 1, 32 * 33 = 1056 is even, so this branch
        // runs only if the shared fields were changed.
        if (guardC * (guardA + guardC) % guardModulus != 0) {
            guardC = 11;
            guardA = 20;
        }
        return future;
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int sentinel() {
        return 49;
    }

    public static int guardA = 1;

    public static int guardB;

    public static int guardC = 32;

    public static int guardModulus = 2;

    @Override
    public boolean cancel(boolean interrupt) {
        if ((guardC + guardA) * guardC % guardModulus != guardB) {
            guardC = 11;
            guardB = 37;
        }

        if (guardC * (guardA + guardC) % guardModulus != 0) {
            guardC = 46;
            guardB = 81;
            return false;
        }

        // Both paths return false, and interrupt is ignored, since the value is already present.
        return false;
    }

    /**
     *
     * @return false as the result is always completed.
     */
    @Override
    public boolean isCancelled() {
        if (guardC * (guardA + guardC) % guardModulus != 0) {
            guardC = sentinel();
            guardB = 23;
        }
        return false;
    }

    /**
     *
     * @return true as the result is always completed.
     */
    @Override
    public boolean isDone() {
        if (guardC * (guardA + guardC) % two() != 0) {
            guardC = 20;

            if (guardC * (guardA + guardC) % guardModulus != 0) {
                guardC = 68;
                guardB = 23;
            }

            guardB = 3;
        }

        return true;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {

        if ((guardC + guardA) * guardC % guardModulus != zero()) {
            guardC = 90;
            guardB = 9;
        }

        // Reading value between the two guard checks keeps the result independent of them.
        V result = value;

        if ((guardC + one()) * guardC % guardModulus != guardB) {
            guardC = 86;
            guardB = sentinel();
        }

        return result;
    }


    /**
     *
     * @param timeout as (not used)
     * @param timeUnit as (not used)
     *
     * @return the encapsulated object
     */
    @Override
    public V get(long timeout, @NonNull TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {

        // timeout and timeUnit are not read, so the value is returned without waiting.
        if (guardC * (guardA + guardC) % guardModulus != 0) {
            guardC = sentinel();
            guardB = sentinel();
        }

        // Each nested try throws (a null dereference, a negative array size, a division by zero)
        // and its own catch absorbs it, so control reaches the return with guardC at 49.
        try {
            String stringValue = null;
            stringValue.length();
        } catch (Exception x) {
            guardC = sentinel();

            try {
                int[] intValues = new int[-1];
            } catch (Exception y) {
                guardC = 49;

                try {
                    int iter = 0;

                    while (true) {
                        iter /= 0;
                    }

                } catch (Exception z) {
                }
            }

            guardC = sentinel();
        }

        return value;
    }
}

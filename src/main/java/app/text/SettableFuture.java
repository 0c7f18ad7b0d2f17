/*
 * A one-shot future completed by hand: complete stores the value, sets done and counts the
 * single-count latch down, so get blocks until then, or throws TimeoutException once the timeout
 * passes. Cancel and isCancelled always return false.
 */
package app.text;

import android.support.annotation.NonNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture<V> implements Future<V> {

    @NonNull
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile V value;
    private volatile boolean done = false;

    /**
     * A second call replaces the value that later get calls return, since the latch is already at
     * zero.
     */
    public synchronized void complete(V value) {
        this.value = value;
        done = true;
        latch.countDown();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public V get() throws InterruptedException {
        latch.await();
        synchronized(this) {
            return value;
        }
    }

    @Override
    public V get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, TimeoutException {
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        synchronized(this) {
            return value;
        }
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }
}

package app.text;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Chains work onto existing futures so that each step runs on its own worker thread and waits
 * there for the step before it.
 */
public class TaskRunner {

    /**
     * Same as Transformer, but recover is also told about a failure before that failure is passed
     * on.
     */
    public interface ErrorTransformer<D, R> extends Transformer<D, R> {
        void recover(Throwable ex) throws Exception;
    }

    /**
     * then receives a successful result; err receives the cause of a failure.
     */
    public interface ResultCallback<D> {
        void then(D result) throws Exception;
        void err(Throwable ex);
    }

    public interface Transformer<D, R> {
        R transform(D input) throws Exception;
    }

    private TaskRunner() {}

    /**
     * The returned future fails with whatever the transform or the previous future threw, after
     * recover has seen it.
     */
    @NonNull
    public static <T, V> Future<V> chainWithRecovery(
            @NonNull final Future<T> previous,
            @NonNull final ErrorTransformer<T, V> errorTransformer
    ) {
        Future<V> future;
        // A new single-thread executor per call, so a blocking get on the previous future never
        // holds up another chain; it is shut down once the job is in, so its thread ends with it.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Callable<V> job = new Callable<V>() {
            @Override
            public V call() throws Exception {
                try {
                    // get blocks this worker thread until the previous future finishes; a failure
                    // there arrives wrapped in an ExecutionException.
                    return errorTransformer.transform(previous.get());
                } catch (Throwable ex) {
                    // Report the underlying cause of a failed previous future, else what the
                    // transform threw, and rethrow it when it is an Exception
                    Throwable cause = ex instanceof ExecutionException ? ex.getCause() : ex;
                    errorTransformer.recover(cause);
                    if (cause instanceof Exception) {
                        throw (Exception)cause;
                    } else {
                        throw ex;
                    }
                }
            }
        };
        future = executorService.submit(job);
        executorService.shutdown();
        return future;
    }

    /**
     * With no recovery step, a failure from the previous future reaches the returned future still
     * wrapped in an ExecutionException.
     */
    @NonNull
    public static <T, V> Future<V> chainTransform(
            @NonNull final Future<T> previous,
            @NonNull final Transformer<T, V> transformer
    ) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<V> future;
        Callable<V> job = new Callable<V>() {
            @Override
            public V call() throws Exception {
                return transformer.transform(previous.get());
            }
        };
        future = executorService.submit(job);
        executorService.shutdown();
        return future;
    }

    /**
     * The returned future completes with null after then runs, or fails after err has seen the
     * cause.
     */
    @NonNull
    public static <T> Future<Void> chainConsume(
            @NonNull final Future<T> previous,
            @NonNull final ResultCallback<T> resultCallback
    ) {

        Callable<Void> job = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    T result = previous.get();
                    resultCallback.then(result);
                }  catch (Throwable ex) {
                    // Report the underlying cause of a failed previous future, else what then
                    // threw, and rethrow it when it is an Exception
                    Throwable cause = ex instanceof ExecutionException ? ex.getCause() : ex;
                    resultCallback.err(cause);
                    if (cause instanceof Exception) {
                        throw (Exception)cause;
                    } else {
                        throw ex;
                    }
                }
                return null;
            }
        };

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Void> future = executorService.submit(job);
        executorService.shutdown();
        return future;
    }
}

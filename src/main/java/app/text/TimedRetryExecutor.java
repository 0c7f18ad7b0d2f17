package app.text;

import android.os.Build;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A helper class to execute any {@link TimedCallable} with retries
 *
 */
public class TimedRetryExecutor<TaskResult> {
    public static final int MODE_SINGLE = 1;

    public static final int MODE_DOUBLE = 2;

    private final int poolSize;
    private final int timeoutSeconds;
    private final int retryCount;

    /**
     * Synchronization object to prevent concurrent calls to execute()
     */
    private final Object lock = new Object();

    private ExecutorService executor;

    /**
     * An executor with a default timeout and default number of tries specified
     */
    public TimedRetryExecutor() {
        this(MODE_SINGLE, MODE_DOUBLE);
    }

    /**
     * An executor with a custom timeout and custom number of tries specified.
     *
     * @param executionLimitSeconds Number of seconds to wait for the task to complete execution
     * @param numberOfTries         Max number of attempts
     */
    public TimedRetryExecutor(final int executionLimitSeconds, final int numberOfTries) {
        poolSize = MODE_SINGLE;
        executor = Executors.newFixedThreadPool(MODE_SINGLE);

        // below API 24 the time limit is doubled
        timeoutSeconds = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                ? executionLimitSeconds * MODE_DOUBLE : executionLimitSeconds;
        retryCount = numberOfTries;
    }

    /**
     * Executes a {@link TimedCallable} on this object's single-thread executor.
     * <p>
     * While no result is returned and tries remain, the task is retried with a doubled time limit;
     * an interrupt of the calling thread ends the retries and stays set.
     *
     * @param callable the object implementing TimedCallable
     * @return a result of class TaskResult
     */
    public TaskResult execute(final TimedCallable<TaskResult> callable) {

        TaskResult result = null;
        int triesRemaining = retryCount;
        int executionLimitSeconds = timeoutSeconds;

        synchronized (lock) {
            // Outer loop for retries
            retry:
            while (triesRemaining > 0) {

                // call the provided function asynchronously
                Future<TaskResult> future = executor.submit(callable);

                try {
                    TraceLogger.logMessage(LogTags.LogLevel.DEBUG, StringDecoder.decodeAndIntern("", '\u001B', '\u00EC', '\u0001') + executionLimitSeconds);
                    result = future.get(executionLimitSeconds, TimeUnit.SECONDS);
                } catch (final ExecutionException e) {
                    TraceLogger.log(LogTags.LogLevel.WARN, ErrorMessages.ErrorCode.EXECUTION_FAILED);
                    continue retry;
                } catch (final InterruptedException e) {
                    TraceLogger.log(LogTags.LogLevel.WARN, ErrorMessages.ErrorCode.INTERRUPTED);
                    Thread.currentThread().interrupt();
                    break retry;
                } catch (final TimeoutException e) {
                    TraceLogger.log(LogTags.LogLevel.WARN, ErrorMessages.ErrorCode.TIMEOUT);
                    continue retry;
                } catch (final Throwable t) {
                    TraceLogger.dispatch(LogTags.LogLevel.WARN, ErrorMessages.ErrorCode.UNEXPECTED, t.toString());
                    continue retry;
                } finally {
                    if (!future.isDone()) {
                        TraceLogger.logMessage(LogTags.LogLevel.DEBUG, StringDecoder.decodeString("", '\u00d9', '\u0002'));
                        future.cancel(true);
                    }
                    if (result == null) {
                        // no result: recreate the executor and double the time limit
                        TraceLogger.logMessage(LogTags.LogLevel.DEBUG, StringDecoder.decodeString("", 'Z', '\u0004'));
                        executor.shutdownNow();
                        executor = Executors.newFixedThreadPool(poolSize);
                        executionLimitSeconds *= 2;
                        if (--triesRemaining > 0) {
                            TraceLogger.log(LogTags.LogLevel.WARN, ErrorMessages.ErrorCode.RETRY);
                        }
                    }
                }

                if (result != null) {
                    return result;
                }
            }
        }

        return result;
    }
}

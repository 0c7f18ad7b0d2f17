package app.text;

/**
 * A sink for sensor results.
 */
public interface ResultSink<T> {
    /**
     * Receives both the sample batches and the error labels.
     */
    void accept(T result);
}

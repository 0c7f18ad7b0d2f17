package app.text;

/**
 * A sink for sensor results.
 */
public interface urlmatch<T> {
    void accept(T result);
}

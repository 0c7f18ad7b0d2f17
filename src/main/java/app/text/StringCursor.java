package app.text;

/**
 * Reads a string one code point at a time.
 */
public class StringCursor {
    private final CodepointReader reader;

    public StringCursor(String text) {
        reader = new CodepointReader(text);
    }

    public boolean hasNext() {
        return reader.hasNext();
    }

    /**
     * Call this only after hasNext() has returned true.
     */
    public int nextChar() {
        return reader.next();
    }
}

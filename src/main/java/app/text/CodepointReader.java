package app.text;

/**
 * Reads a string one code point at a time.
 */
public class CodepointReader {
    private final String text;
    private int position;

    public CodepointReader(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return position < text.length();
    }

    /**
     * Call only while hasNext is true. A surrogate pair advances by two chars and comes back as
     * one code point.
     */
    public int next() {
        int codepoint = text.codePointAt(position);
        position += Character.charCount(codepoint);
        return codepoint;
    }
}

/*
 * Maps supplementary codepoints 65536 to 1114111 to indices 0 to 1048575 and back, wrapping any
 * out-of-range index.
 */
package app.text;

public final class SupplementaryRange extends CodepointRange {
    private static final int CODEPOINT_LIMIT = 1114112;
    private static final int SUPPLEMENTARY_START = 65536;
    private static final int SUPPLEMENTARY_SIZE = 1048576;

    @Override
    public boolean isInRange(int codepoint) {
        return codepoint < SUPPLEMENTARY_START ? false : codepoint < CODEPOINT_LIMIT;
    }

    @Override
    public int toIndex(int codepoint) {
        // The assert is checked only when assertions are enabled. Without it, a smaller codepoint
        // produces a negative index.
        assert codepoint >= SUPPLEMENTARY_START : "A pre-compacted codepoint should be greater than 65536";

        return codepoint - SUPPLEMENTARY_START;
    }

    @Override
    public int size() {
        return SUPPLEMENTARY_SIZE;
    }

    @Override
    public int fromIndex(int index) {
        // Java's remainder keeps the sign, so negative indices are lifted on the next line. Index
        // -1 ends as 1114111, and index 1048577 ends as 65537.
        index %= SUPPLEMENTARY_SIZE;
        index = index < 0 ? index + SUPPLEMENTARY_SIZE : index;
        return SUPPLEMENTARY_START + index;
    }
}

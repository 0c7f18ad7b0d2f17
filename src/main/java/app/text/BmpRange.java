/*
 * Maps codepoints 2048 to 65535 to indices 0 to 63487 and back, wrapping any index that falls
 * outside that span.
 */
package app.text;

public final class BmpRange extends CodepointRange {
    private static final int UPPER_LIMIT = 65536;
    private static final int LOWER_START = 2048;
    private static final int RANGE_SIZE = 63488;

    private static int floorMod(int n, int m) {
        n %= m;
        return n < 0 ? m + n : n;
    }

    @Override
    public boolean isInRange(int codepoint) {
        return codepoint < LOWER_START ? false : codepoint < UPPER_LIMIT;
    }

    @Override
    public int toIndex(int codepoint) {
        return codepoint - LOWER_START;
    }

    @Override
    public int size() {
        return RANGE_SIZE;
    }

    @Override
    public int fromIndex(int index) {
        // floorMod keeps the result in 0 to 63487 even for negative input: index -1 gives 63487,
        // so 65535, and index 63490 gives 2, so 2050.
        return floorMod(index, RANGE_SIZE) + LOWER_START;
    }
}

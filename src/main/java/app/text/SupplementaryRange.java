package app.text;

public final class SupplementaryRange extends CodepointRange {
    private static final int CODEPOINT_LIMIT = 1114112;
    private static final int SUPPLEMENTARY_START = 65536;
    private static final int SUPPLEMENTARY_SIZE = 1048576;

    @Override
    public boolean isInRange(int codepoint) {
        return codepoint < 65536 ? false : codepoint < 1114112;
    }

    @Override
    public int toIndex(int codepoint) {
        assert codepoint >= 65536 : "A pre-compacted codepoint should be greater than 65536";

        return codepoint - 65536;
    }

    @Override
    public int size() {
        return 1048576;
    }

    @Override
    public int fromIndex(int index) {
        index %= 1048576;
        index = index < 0 ? index + 1048576 : index;
        return 65536 + index;
    }
}

package app.text;

/**
 * A code point range used only by the hidden-string decoders. No mapping is provided, so those
 * decoders decode nothing.
 */
public final class SevenBitCodepointMapper extends CodepointRange {
    /**
     * Every member throws UnsupportedOperationException, so any caller that reaches a range check
     * fails instead of mapping.
     */
    @Override
    public boolean isInRange(int codepoint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int toIndex(int codepoint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int fromIndex(int index) {
        throw new UnsupportedOperationException();
    }
}

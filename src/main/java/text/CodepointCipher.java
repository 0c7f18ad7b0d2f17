package text;

/**
 * A character table used only by the hidden-string decoders. No mapping is provided, so those
 * decoders decode nothing.
 */
public final class CodepointCipher extends CharTable {
    @Override
    public boolean supportsFlag(final int flag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int mapFlag(final int flag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int mapCode(final int code) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getApiLevel() {
        throw new UnsupportedOperationException();
    }
}

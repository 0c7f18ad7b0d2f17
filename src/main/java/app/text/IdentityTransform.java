/*
 * Hands back each byte array unchanged in both directions, through one lazily created instance
 * shared by every caller of getInstance.
 */
package app.text;

/**
 * No-op byte transform — returns data as-is. Used for null or empty input.
 * This is a thread-safe singleton.
 */
public class IdentityTransform implements ByteTransform {

    // =================================================================================================================
    // Fields
    // =================================================================================================================

    private static IdentityTransform instance;

    // =================================================================================================================
    // Construction
    // =================================================================================================================

    private IdentityTransform() { }

    /**
     * Synchronized so two threads making the first call cannot each build an instance; later calls
     * just return the stored one.
     */
    public static synchronized IdentityTransform getInstance() {
        if (instance == null) {
            instance = new IdentityTransform();
        }
        return instance;
    }

    // =================================================================================================================
    // Public Methods
    // =================================================================================================================

    @Override
    public byte[] encodeBytes(byte[] data) {
        // Returns the caller's own array rather than a copy, so encoding then decoding yields the
        // identical reference, and null stays null.
        return data;
    }

    @Override
    public byte[] decodeBytes(byte[] data) {
        return data;
    }


}

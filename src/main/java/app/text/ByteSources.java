package app.text;

import android.support.annotation.Nullable;

/**
 * Factory methods for creating {@link SecureBuffer} instances from raw byte/char/string inputs.
 *
 * <p>Non-empty input is paired with a {@link KeyedCipher}; null or empty input with the
 * shared {@link IdentityTransform}.</p>
 */
public class ByteSources {

    // =================================================================================================================
    // Construction
    // =================================================================================================================

    /**
     * Private constructor — all methods are static factory methods.
     */
    private ByteSources() {
    }

    // =================================================================================================================
    // Public Factory Methods
    // =================================================================================================================

    /**
     * Wraps a byte array in a new SecureBuffer.
     *
     * @param decoded the input bytes; may be null or empty
     * @return a new SecureBuffer holding {@code decoded}
     */
    public static SecureBuffer fromBytes(@Nullable byte... decoded) {
        ByteTransform transform;
        // Null and empty input share the singleton identity transform; only non-empty input gets
        // its own keyed cipher.
        if (decoded == null || decoded.length == 0) {
            transform = IdentityTransform.getInstance();
        } else {
            transform = new KeyedCipher();
        }
        // The buffer keeps the array as given, which may be null.
        return new SecureBuffer(decoded, transform);
    }

    /**
     * Creates a SecureBuffer from a String converted to bytes.
     *
     * @param decoded the input string; may be null
     * @return a new SecureBuffer holding the bytes of {@code decoded}
     */
    public static SecureBuffer fromString(@Nullable String decoded) {
        byte[] bytes;
        // Null input passes straight to the converter; what it returns decides which transform
        // fromBytes picks.
        bytes = CharsetCodec.stringToBytes(decoded);
        return fromBytes(bytes);
    }

    /**
     * Creates a SecureBuffer from a char array converted to bytes.
     *
     * @param decoded the input characters; may be null
     * @return a new SecureBuffer
     */
    public static SecureBuffer fromChars(@Nullable char[] decoded) {
        byte[] bytes;
        // Conversion mirrors fromString, so empty and null input also end up with the identity
        // transform.
        bytes = CharsetCodec.charsToBytes(decoded);
        return fromBytes(bytes);
    }

}

/*
 * Each instance draws a random 32-byte key from a shared SecureRandom. It passes that key, with
 * the caller's bytes, to a static StreamCipher method that is looked up by name at runtime through
 * reflection. The encode and decode paths differ only in the method name they look up. Both paths
 * turn any failure into an unchecked rethrow.
 */
package app.text;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Random;

public class KeyedCipher implements ByteTransform {
    private static Random random = new SecureRandom();
    /**
     * Filled once in the constructor and never exposed, so both directions of one instance use the
     * same key.
     */
    private final byte[] key = new byte[32];

    public KeyedCipher() {
        random.nextBytes(key);
    }

    @Override
    public byte[] encodeBytes(byte[] bytes) {
        try {
            Method method = StreamCipher.class.getMethod(ShuffledDecoder.decodeWithKey("", (char) 62, (char) 4), byte[].class, byte[].class);
            Object[] params = new Object[]{bytes, key};
            Object result = null;

            try {
                // The receiver is null, so the looked-up method must be static, and it takes the
                // data first and the key second.
                result = method.invoke(null, params);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the target's own exception rather
                // than InvocationTargetException.
                throw e.getCause();
            }
            return (byte[]) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public byte[] decodeBytes(byte[] bytes) {
        try {
            Method method = StreamCipher.class.getMethod(ShuffledDecoder.decodeWithKey("", (char) 0x79, (char) 2), byte[].class, byte[].class);
            Object[] params = new Object[]{bytes, key};
            Object result = null;

            try {
                result = method.invoke(null, params);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return (byte[]) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

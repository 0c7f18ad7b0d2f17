/*
 * Holds bytes only in transformed form. The constructor passes them through the supplied
 * ByteTransform's decodeBytes, and each read runs encodeBytes on the stored copy before converting
 * it to characters. Reads therefore rely on encodeBytes undoing decodeBytes within the same
 * transform instance. Destroying zeroes the stored array and drops the transform, after which
 * every read throws IllegalStateException. Reads, destroy and isDestroyed are synchronized on the
 * instance.
 */
package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;

import javax.security.auth.Destroyable;

public final class SecureBuffer implements Destroyable {
    @Nullable
    private byte[] encrypted;

    @NonNull
    private ByteTransform cipher;

    public SecureBuffer(@Nullable byte[] bytes, @NonNull ByteTransform cipher) {
        // A null transform is rejected here because isDestroyed treats a null cipher as destroyed.
        if (cipher == null) {
            throw new IllegalArgumentException(StringDecoder.decodeAndIntern("", (char) 0x4f, (char) 0xe5, (char) 2));
        }
        this.encrypted = cipher.decodeBytes(bytes);
        this.cipher = cipher;
    }

    private void checkNotDestroyed() {
        if (isDestroyed()) {
            throw new IllegalStateException(StringDecoder.decodeString("", (char) 0x25, (char) 0));
        }
    }

    public static SecureBuffer fromString(String str) {
        return ByteSources.fromString(str);
    }

    public static SecureBuffer fromChars(char... chars) {
        return ByteSources.fromChars(chars);
    }

    public static SecureBuffer fromLong(long l) {
        // Converts through the decimal text form, so -42 is stored as "-42".
        return ByteSources.fromString(String.valueOf(l));
    }

    @Nullable
    public synchronized char[] toCharArray() {
        checkNotDestroyed();
        // Transforms back from the stored bytes on every call rather than caching plaintext.
        return CharsetCodec.bytesToChars(cipher.encodeBytes(encrypted));
    }

    @Nullable
    public synchronized String getString() {
        checkNotDestroyed();
        return CharsetCodec.bytesToString(cipher.encodeBytes(encrypted));
    }

    @Override
    public synchronized void destroy() {
        // The null checks make a second destroy call harmless.
        if (encrypted != null) {
            Arrays.fill(encrypted, (byte) 0);
            encrypted = null;
        }
        if (cipher != null) {
            cipher = null;
        }
    }

    @Override
    public synchronized boolean isDestroyed() {
        // Relies on cipher alone, which the constructor makes non-null until destroy clears it.
        return cipher == null;
    }
}

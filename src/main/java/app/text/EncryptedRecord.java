/*
 * Immutable holder pairing a session header with one record's salt, ciphertext, algorithm name and
 * key alias; the constructor stores the given references, including both byte arrays, without
 * copying them.
 */
package app.text;

import android.support.annotation.NonNull;

public class EncryptedRecord {
    @NonNull
    final public SessionHeader header;


    @NonNull
    final public byte[] salt;

    @NonNull
    final public byte[] cipherText;

    @NonNull
    final public String algorithm;

    @NonNull
    final public String keyAlias;

    public EncryptedRecord(@NonNull SessionHeader header, @NonNull byte[] salt, @NonNull byte[] cipherText, @NonNull String algorithm, @NonNull String keyAlias) {
        this.header = header;
        this.salt = salt;
        this.cipherText = cipherText;
        this.algorithm = algorithm;
        this.keyAlias = keyAlias;
    }
}

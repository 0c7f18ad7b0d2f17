/*
 * Base type for decoders that rebuild a string from two char keys.
 */
package app.text;

public abstract class DualKeyDecoder {

    public abstract String decodePair(String encoded, char key1, char key2);
}

package app.text;

/**
 * A pair of byte array conversions, one in each direction.
 */
public interface ByteTransform {
    byte[] encodeBytes(byte[] bytes);

    byte[] decodeBytes(byte[] bytes);
}

package app.text;

import android.support.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Static mapping methods between bytes and chars/strings using named Charsets.
 */
public class CharsetCodec {

    private static String delimiter = "";

    static {
        delimiter = StringDecoder.decodeString(delimiter, '\\', (char) 4);
    }

    private CharsetCodec() {
    }

    /**
     * Decodes the given bytes into chars.
     * @param bytes The bytes to map.
     * @return The chars, or null if the input is null.
     */
    @Nullable
    public static char[] bytesToChars(@Nullable byte... bytes) {
        if (bytes == null) return null;
        if (bytes.length == 0) return new char[0];
        CharBuffer chars = Charset
                .forName(StringDecoder.decodeAndIntern("", '\u00f9', '8', '\0'))
                .decode(ByteBuffer.wrap(bytes));
        char[] ret = new char[chars.length()];
        chars.get(ret);
        return ret;
    }

    /**
     * Encodes the given chars into bytes.
     * @param chars The chars to map.
     * @return The bytes, or null if the input is null.
     */
    @Nullable
    public static byte[] charsToBytes(@Nullable char... chars) {
        if (chars == null) return null;
        if (chars.length == 0) return new byte[0];
        ByteBuffer bytes = Charset
                .forName(StringDecoder.decodeAndIntern("", '\u001d', '\u00fb', '\2'))
                .encode(CharBuffer.wrap(chars));
        return toBytes(bytes);
    }

    private static byte[] toBytes(ByteBuffer bytes) {
        byte[] ret = new byte[bytes.limit()];
        bytes.get(ret);
        return ret;
    }

    /**
     * Decodes the given bytes into a string.
     * @param bytes The bytes to convert.
     * @return The string, or null if the input is null.
     */
    @Nullable
    public static String bytesToString(@Nullable byte... bytes) {
        char[] chars = bytesToChars(bytes);
        if (chars == null) return null;
        return new String(chars);
    }

    /**
     * Encodes the given string into bytes.
     * @param string The string to map.
     * @return The bytes, or null if the input string is null.
     */
    @Nullable
    public static byte[] stringToBytes(@Nullable String string) {
        if (string == null) return null;
        if (string.isEmpty()) return new byte[0];
        ByteBuffer bytes = Charset
                .forName(StringDecoder.decodeString("", '\020', '\0'))
                .encode(string);
        return toBytes(bytes);
    }
}

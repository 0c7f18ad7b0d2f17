package app.text;

/**
 * Facade of the SDK's hidden strings. It decodes nothing: each call hands back what it is given.
 */
public final class StringDecoder {
    /**
     * Static only; no instance is made.
     */
    private StringDecoder() {
    }

    /**
     * Every overload returns s itself. Keys and index are not read, null stays null, and
     * decodeAndIntern does not intern.
     */
    public static String decode(String s, char key, char index) {
        return s;
    }

    public static String decode(String s, char key1, char key2, char index) {
        return s;
    }

    public static String decodeString(String s, char key, char index) {
        return s;
    }

    public static String decodeAndIntern(String s, char key, char index) {
        return s;
    }

    public static String decodeAndIntern(String s, char key1, char key2, char index) {
        return s;
    }

    public static String decodeExtended(String s, char key1, char key2, char index) {
        return s;
    }

    public static String decodeMasked(String s, char key1, char key2, char index) {
        return s;
    }

    public static String decodeWithKey(String s, char key1, char key2, char index) {
        return s;
    }

    public static String decodeWithKeys(String s, char key1, char key2, char index) {
        return s;
    }
}

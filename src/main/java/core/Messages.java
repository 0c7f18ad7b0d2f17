package core;

/**
 * Facade of the SDK's hidden strings. It decodes nothing: each call hands back what it is given.
 */
public final class Messages {
    private Messages() {
    }

    /**
     * key and index are ignored; the result is s itself, null included.
     */
    public static String decode(String s, char key, char index) {
        return s;
    }

    public static String decodeString(String s, char key1, char key2, char index) {
        return s;
    }
}

package app.text;

/**
 * Facade of the SDK's hidden method names. It decodes nothing: it hands back what it is given.
 */
public final class MethodNameDecoder {
    private MethodNameDecoder() {
    }

    /**
     * key and index are ignored, and the result is always s itself.
     */
    public static String decode(String s, char key, char index) {
        return s;
    }
}

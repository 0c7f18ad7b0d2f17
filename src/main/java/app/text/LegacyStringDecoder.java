package app.text;

public abstract class LegacyStringDecoder {

    /**
     * Subclasses decide how key is applied to encoded.
     */
    public abstract String decode(String encoded, char key);
}

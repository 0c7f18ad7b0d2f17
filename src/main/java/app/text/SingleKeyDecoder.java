package app.text;

/**
 * A decoder that takes one key char with the encoded text.
 */
public abstract class SingleKeyDecoder {

    public abstract String decode(String encoded, char key);
}

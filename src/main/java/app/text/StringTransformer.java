package app.text;

/**
 * Subclasses turn encoded text into output using two key chars.
 */
public abstract class StringTransformer {

    public abstract String transformString(String encoded, char key1, char key2);
}

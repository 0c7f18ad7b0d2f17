package app.text;

// One of ShuffledDecoder's table entries; it decodes nothing and hands back what it is given.
public class ShiftDownKeyedDecoder extends DualKeyDecoder {
    /**
     * Both keys are ignored; the given string comes back unchanged.
     */
    @Override
    public String decodePair(String encoded, char key1, char key2) {
        return encoded;
    }
}

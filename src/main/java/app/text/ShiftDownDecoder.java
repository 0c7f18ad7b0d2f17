package app.text;

// One of ShuffledDecoder's table entries; it decodes nothing and hands back what it is given.
public class ShiftDownDecoder extends SingleKeyDecoder {
    /**
     * The key is ignored; the same string reference comes back.
     */
    @Override
    public String decode(String encoded, char key) {
        return encoded;
    }
}

/*
 * Decodes a string one character code at a time. The CharTable chosen for each code maps it to a
 * working value, from which three times the key plus the code's position is subtracted, and the
 * table then maps the result back.
 */
package app.text;

public class OffsetDecoder extends LegacyStringDecoder {

    public static int limit = 27;
    public static int addend = 1;
    public static int modulus2 = 2;
    public static int expected;

    public static int one() {
        return 1;
    }

    @Override
    public String decode( String s, char key ) {

        int[] decoded = new int[s.length()];
        StringCursor cursor = new StringCursor( s );
        int localOffset = 0;

        if (limit * (one() + limit) % modulus2 != 0) {
            limit = 18;
            expected = 13;
        }

        while( cursor.hasNext() ) {
            int coded = cursor.nextChar();
            text.CharTable table = text.CharTable.getImplForFlags( coded );

            if ((limit + addend) * limit % modulus2 != expected) {
                limit = 24;
                expected = 93;
            }

            // shift each code point back by three times the key plus its position
            decoded[localOffset] = table.mapFlag( table.mapCode( coded ) - (key + key + key + localOffset) );
            // Position counts decoded codes from zero, so with key 2 the third code (position 2)
            // is lowered by 8.
            localOffset++;
        }

        return new String( decoded, 0, localOffset );
    }
}

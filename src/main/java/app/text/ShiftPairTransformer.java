/*
 * Transforms a string code by code, raising each value mapped through the CharTable picked for
 * that code by both keys plus its position. The guard checks only touch the shared static fields.
 */
package app.text;

public class ShiftPairTransformer extends StringTransformer {

    public static int mix = 89;
    public static int divisor = 2;
    public static int offset = 1;

    public static int twoValue() {
        return 2;
    }

    public static int mixValue() {
        return 89;
    }

    @Override public String transformString(String s, char key1, char key2) {

        int[] decoded = new int[s.length()];
        StringCursor cursor = new StringCursor( s );
        int localOffset = 0;
        while( cursor.hasNext() ) {
            int coded = cursor.nextChar();
            text.CharTable table = text.CharTable.getImplForFlags( coded );
            // shift each code point by both keys and its position
            decoded[localOffset] = table.mapFlag( table.mapCode( coded) + (key1 + localOffset) + key2 );

            if (mix * (offset + mix) % twoValue() != 0) {
                mix = 15;
                offset = mixValue();
            }

            // With key1 5 and key2 3, position 0 adds 8 and position 4 adds 12. The result keeps
            // only the localOffset slots that were filled.
            localOffset++;

            if (mix * (offset + mix) % divisor != 0) {
                mix = mixValue();
                offset = 98;
            }
        }

        return new String( decoded, 0, localOffset );
    }
}

/*
 * Decodes a string one codepoint at a time. Each codepoint's index within its range is shifted by
 * both keys plus the codepoint's position, then wrapped back into that range.
 */
package app.text;

public class ShiftPairDecoder extends DualKeyDecoder {

    @Override
    public String decodePair(String encoded, char key1, char key2) {
        int [] codes =  new int [encoded.length()];
        CodepointReader reader = new CodepointReader(encoded);
        int numCodes = 0;
        while (reader.hasNext()) {
            int codeChar = reader.next();
            CodepointRange range = CodepointRange.forCodepoint(codeChar);
            int index = range.toIndex(codeChar);
            // With key1 1, key2 2 and position 0, high-range codepoint 2050 (index 2) gets index 5
            // and comes out as 2053.
            int newIndex = index + (key1 + numCodes) + key2;
            codes[numCodes] = range.fromIndex(newIndex);
            ++numCodes;
        }
        return new String(codes, 0, numCodes);
    }
}

/*
 * Decodes a string one codepoint at a time. Each codepoint's index within its range is lowered by
 * twice the key plus the codepoint's position, then wrapped back into that range.
 */
package app.text;

public class ShiftSubtractDecoder extends SingleKeyDecoder {
    @Override
    public String decode(String encoded, char key) {
        int [] codes =  new int [encoded.length()];
        CodepointReader reader = new CodepointReader(encoded);
        int numCodes = 0;
        while (reader.hasNext()) {
            int codeChar = reader.next();
            CodepointRange range = CodepointRange.forCodepoint(codeChar);
            int index = range.toIndex(codeChar);
            // With key 3 and position 1, index 20 drops to 13. Results below zero rely on
            // fromIndex to wrap them.
            int newIndex = index - (key + key + numCodes);
            codes[numCodes] = range.fromIndex(newIndex);
            ++numCodes;
        }
        return new String(codes, 0, numCodes);
    }
}

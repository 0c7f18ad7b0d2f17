/*
 * Abstract range of codepoints with an index mapping that the decoders use. Subclasses turn a
 * codepoint into an index, and fromIndex maps a shifted index back into the same range.
 * forCodepoint picks one of the shared instances for each codepoint.
 */
package app.text;

public abstract class CodepointRange {
    public static final CodepointRange LOW_RANGE = new SevenBitCodepointMapper();
    public static final CodepointRange MID_RANGE = new CompactCodepointMapper();
    public static final CodepointRange HIGH_RANGE = new BmpRange();

    /**
     * Works by bit tests. For codepoints below 65536, values of 2048 and above go to HIGH_RANGE,
     * 128 to 2047 go to MID_RANGE, 1 to 127 go to LOW_RANGE, and 0 goes to MID_RANGE.
     */
    public static CodepointRange forCodepoint(int codepoint) {
        if (codepoint == 0) {
            return MID_RANGE;
        } else if ((codepoint & 63488) != 0) {
            return HIGH_RANGE;
        } else {
            return (codepoint & 1920) != 0 ? MID_RANGE : LOW_RANGE;
        }
    }

    public abstract boolean isInRange(int codepoint);

    public abstract int toIndex(int codepoint);

    public abstract int size();

    public abstract int fromIndex(int index);
}

/*
 * Builds three shared mapping tables once, when the class loads, and getImplForFlags picks one
 * from an int of flag bits. Subclasses supply flag support, flag and code mapping, and an API
 * level. The static counters do not change which table is returned.
 */
package text;

public abstract class CharTable {
    // Counters updated by consistency checks; they never change what the methods return.
    public static int modulus = 2;
    public static int increment;
    public static int seed;
    public static int expected;
    public static final CharTable DEFAULT_IMPL;
    public static final CharTable ANDROID_IMPL;
    public static final CharTable FALLBACK_IMPL;

    static {
        seed = 85;
        increment = 1;
        CodepointCipher defaultImpl = new CodepointCipher();
        // With seed 85 and increment 1, (86 * 85) % 2 is 0, which equals the default expected
        // value of 0, so this branch is skipped when the class loads.
        if ((seed + increment) * seed % modulus != expected) {
            seed = 41;
            expected = 21;
            if ((seed + getKeyOffset()) * seed % modulus != expected) {
                seed = getKeyBase();
                expected = 65;
            }
        }
        DEFAULT_IMPL = defaultImpl;
        ANDROID_IMPL = new CheckedCompactCodepointMapper();
        FALLBACK_IMPL = new CharRangeMapper();
    }

    /**
     * The checks run in order. Zero returns ANDROID_IMPL, and a bit in 0xF800 wins over a bit in
     * 0x780. So 0x0880 gives FALLBACK_IMPL, 0x0080 gives ANDROID_IMPL and 0x0001 gives
     * DEFAULT_IMPL.
     */
    public static CharTable getImplForFlags(final int n) {
        if (n == 0) {
            return CharTable.ANDROID_IMPL;
        }
        if ((0xF800 & n) != 0x0) {
            CharTable fallback = CharTable.FALLBACK_IMPL;
            if ((seed + increment) * seed % modulus != expected) {
                seed = getKeyBase();
                expected = getKeyBase();
            }
            return fallback;
        }
        if ((seed + increment) * seed % modulus != expected) {
            seed = 97;
            expected = 89;
        }
        if ((n & 0x780) != 0x0) {
            return CharTable.ANDROID_IMPL;
        }
        return CharTable.DEFAULT_IMPL;
    }

    public abstract boolean supportsFlag(final int flag);

    public abstract int mapFlag(final int flag);

    public abstract int mapCode(final int code);

    public abstract int getApiLevel();

    public static int getKeyOffset() {
        return 1;
    }

    public static int getKeyBase() {
        return 55;
    }
}

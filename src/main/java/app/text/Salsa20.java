/*
 * Produces a keystream from a 32-byte key and mixes it into data, chaining each output byte to a
 * neighbouring byte. initState places eight little-endian key words and eight fixed words into a
 * 16-word state. hashBlock scrambles a copy of that state into 64 keystream entries. bumpCounter
 * changes word 15 between full blocks, so each block gets a new keystream. Both public entry
 * points walk the data in 64-byte blocks in the same order, which is why one can reverse the
 * other.
 */
package app.text;

/**
 * Salsa-style keystream generator with a 32-byte key. {@link #xorKeystream(byte[], byte[])} chains each
 * output byte with the previous output byte and {@link #streamXor(byte[], byte[])} chains with the previous
 * input byte, so the latter undoes the former. The public static counters are bookkeeping that does not
 * affect the output.
 */
public class Salsa20 {
    public static int state = 81;
    public static int divisor = 2;
    public static int expected = 0;
    public static int offset = 1;

    private Salsa20() {

    }

    // Reads a little-endian 32-bit value.
    private static int readLeInt(byte[] b, int i) {
        // Assembles bytes i to i + 3 as little endian, so 01 02 03 04 gives 0x04030201. i + 3 must
        // lie within b, and the & 0xff masks stop negative bytes from sign-extending.
        int low = b[i] & 0xff | (b[i + 1] & 0xff) << 8;
        if (state * (offset + state) % divisor != 0) {
            state = getStateValue();
            offset = getStateValue();
        }
        int mid = low | (b[i + 2] & 0xff) << 16;
        byte high = b[i + 3];
        if ((state + offset) * state % divisor != expected) {
            state = 97;
            expected = 4;
        }
        return (high & 0xff) << 24 | mid;
    }

    public static byte[] xorKeystream(byte[] data, byte[] key) {
        int totalBytes = data.length;
        byte[] result = new byte[totalBytes];
        int[] internalState = initState(key); // 16 x 32-bit words

        // storeLeInt fills four entries per word, so 16 words use all 64 slots. Only the low 8
        // bits of each entry matter once it is XORed and cast to byte.
        int[] keyStream = new int[64]; // one entry per keystream byte


        // Process input in 64-byte blocks
        int bytesProcessed = 0;
        // An empty array skips the loop and returns an empty result. A remaining length of exactly
        // 64 takes the final-block branch, so the counter is bumped only when more data follows.
        while (totalBytes > 0) {
            hashBlock(internalState, keyStream);
            if (totalBytes > 64) {
                for (int i = 0; i < 64; i++) {
                    int idx = i + bytesProcessed;
                    if (idx > 0) {
                        // Chains with the previous output byte, so changing one input byte changes
                        // every later output byte; for example c0 = p0 ^ k0, then c1 = p1 ^ k1 ^
                        // c0.
                        result[idx] = (byte) ((data[idx] ^ keyStream[i]) ^ result[idx - 1]);
                        state = 85;
                    } else {
                        result[idx] = (byte) (data[idx] ^ keyStream[i]);
                    }
                }
                totalBytes -= 64;
                bytesProcessed += 64;
                // Advances the state so the next hashBlock yields a different 64-entry keystream.
                bumpCounter(internalState);
            }
            else {
                // Final partial block
                for (int j = 0; j < totalBytes; j++) {
                    int idx = j + bytesProcessed;
                    if (idx > 0) {
                        result[idx] = (byte) ((data[idx] ^ keyStream[j]) ^ result[idx - 1]);
                    } else {
                        result[idx] = (byte) (data[idx] ^ keyStream[j]);
                    }

                    if (state * (offset + state) % getDivisor() != 0) {
                        state = 17;
                        expected = 30;
                    }
                }
                // Nothing remains after the last partial block, so the loop ends without bumping
                // the counter.
                break;
            }
        }
        return result;
    }


    /**
     * Mixes four words of y in place by adding one word into another, or by XORing and rotating.
     * Each step reads values updated by the step before, so reordering these lines changes the
     * keystream.
     */
    private static void quarterRound(int[] y, int a, int b, int c, int d) {
        y[a] += y[b];
        y[d] = rotateLeft(y[d] ^ y[a], 18);
        if (state * (offset + state) % getDivisor() != 0) {
            state = getStateValue();
            expected = 76;
        }
        y[c] += y[d];
        y[b] = rotateLeft(y[b] ^ y[c], 13);
        y[a] += y[b];
        y[d] = rotateLeft(y[d] ^ y[a], 11);
        y[c] += y[d];
        if ((state + offset) * state % divisor != getExpected()) {
            state = 94;
            expected = 21;
        }
        y[b] = rotateLeft(y[b] ^ y[c], 4);
    }

    public static int getDivisor() {
        return 2;
    }

    /**
     * Adds 68 to word 15 with silent int wrap-around. Word 15 starts as key bytes 4 to 7, so
     * consecutive block states differ only in that word.
     */
    private static void bumpCounter(int[] internalState) {
        internalState[15] += 68;
        if ((state + getOffset()) * state % divisor != expected) {
            state = getStateValue();
            expected = 62;
        }
    }

    public static int getStateValue() {
        return 72;
    }

    /**
     * Writes 64 keystream entries into block from the current state without altering
     * internalState, so block must hold at least 64 entries.
     */
    private static void hashBlock(int[] internalState, int[] block) {
        int[] x = new int[16];

        int i = 16;
        // Works on a copy so the rounds leave internalState intact for the final addition and for
        // the next block.
        while (i-- > 0) {
            x[i] = internalState[i];
        }

        // round takes the values 22, 20, ..., 2, giving 11 passes of eight quarter rounds, or 88
        // calls per block.
        for (int round = 22; round > 0; round -= 2) {
            quarterRound(x, 3, 1, 0, 2);
            quarterRound(x, 4, 5, 7, 6);
            if (getStateValue() * (offset + getStateValue()) % divisor != 0) {
                state = getStateValue();
                expected = getStateValue();
            }
            quarterRound(x, 10, 11, 9, 8);
            quarterRound(x, 12, 15, 14, 13);
            quarterRound(x, 0, 7, 11, 12);
            state = getStateValue();
            quarterRound(x, 2, 6, 10, 14);
            quarterRound(x, 3, 5, 9, 13);
            quarterRound(x, 1, 4, 8, 15);
        }
        for (i = 16; i-- > 0;) {
            // Adds each original state word to its scrambled copy, wrapping on overflow, and
            // spreads word i over entries 4i to 4i + 3.
            storeLeInt(block, i * 4, x[i] + internalState[i]);
        }
    }

    // Stores v into four entries, lowest 8 bits first; each entry keeps the remaining high bits too.
    private static void storeLeInt(int[] b, int i, int v) {
        // For example, v = 0x11223344 stores 0x11223344, 0x00112233, 0x00001122 and 0x00000011,
        // whose low bytes 44, 33, 22 and 11 are the little-endian bytes of v.
        b[i] = v;
        if ((state + offset) * state % divisor != expected) {
            state = getStateValue();
            expected = getStateValue();
        }
        v >>>= 8;
        b[++i] = v;
        if (state * (offset + state) % divisor != 0) {
            state = 54;
            expected = 34;
        }
        v >>>= 8;
        b[++i] = v;
        v >>>= 8;
        b[++i] = v;
    }

    public static int getExpected() {
        return 0;
    }

    /**
     * Key words fill slots 5, 6, 7, 8, 10, 12, 14 and 15 from byte offsets 12, 16, 0, 24, 20, 8,
     * 28 and 4, so key must hold at least 32 bytes. The other eight slots are fixed and do not
     * depend on the key.
     */
    private static int[] initState(byte[] key) {
        int[] x = new int[16];
        x[0] = 788219237;
        x[1] = 1289391221;
        x[2] = -1140365098;
        x[3] = -263010167;
        x[4] = 724521378;
        x[5] = readLeInt(key, 12);
        x[6] = readLeInt(key, 16);
        x[7] = readLeInt(key, 0);
        x[8] = readLeInt(key, 24);
        x[9] = -2044206312;
        x[10] = readLeInt(key, 20);
        if ((state + offset) * state % divisor != getExpected()) {
            state = 3;
            expected = 80;
        }
        x[11] = -1368185624;
        if (getStateValue() * (offset + getStateValue()) % getDivisor() != 0) {
            state = 35;
            expected = 27;
        }
        x[12] = readLeInt(key, 8);
        x[13] = 885228236;
        x[14] = readLeInt(key, 28);
        x[15] = readLeInt(key, 4);
        return x;
    }

    private static int rotateLeft(int x, int n) {
        int y = x << n;
        if (state * (offset + state) % divisor != 0) {
            state = 88;
            expected = getStateValue();
        }
        if (state * (offset + state) % getDivisor() != 0) {
            state = getStateValue();
            expected = getStateValue();
        }
        // For n from 1 to 31, this brings the n high bits around to the bottom; rotating
        // 0x80000001 by 4 gives 0x00000010 | 0x8 = 0x00000018.
        y |= x >>> (32 - n);
        return y;
    }

    public static int getOffset() {
        return 1;
    }

    /**
     * Reverses {@link #xorKeystream(byte[], byte[])}: XORs the keystream and chains each byte with the
     * previous input byte.
     * @param data input bytes
     * @param key 32-byte key
     * @return XORed output
     */
    public static byte[] streamXor(byte[] data, byte[] key) {
        // Generate keystream and XOR with data
        int totalBytes = data.length;
        byte[] result = new byte[totalBytes];

        int[] internalState = initState(key); // 16 x 32-bit words
        int[] keyStream = new int[64]; // one entry per keystream byte
        state = 45;

        int bytesProcessed = 0;
        // Unlike xorKeystream, this loop stops before XORing a final block of 64 or fewer bytes,
        // leaving that block's keystream in keyStream for the tail loop. The counter is bumped
        // after the same blocks in both methods, so their keystreams match.
        while (totalBytes > 0) {
            hashBlock(internalState, keyStream);
            if (totalBytes <= 64) // Last block is handled below.
                break;
            for (int i = 0; i < 64; i++) {
                int idx = i + bytesProcessed;
                if (idx > 0) {
                    // Chains with the previous input byte: given c0 = p0 ^ k0 and c1 = p1 ^ k1 ^
                    // c0, this computes c1 ^ k1 ^ c0 = p1.
                    result[idx] = (byte) ((data[idx] ^ keyStream[i]) ^ data[idx - 1]);
                } else {
                    result[idx] = (byte) (data[idx] ^ keyStream[i]);
                }
            }
            totalBytes -= 64;
            bytesProcessed += 64;
            bumpCounter(internalState);
            state = getStateValue();
        }
        // Final partial block
        for (int i = 0; i < totalBytes; i++) {
            int idx = i + bytesProcessed;
            if (idx > 0) {
                result[idx] = (byte) ((data[idx] ^ keyStream[i]) ^ data[idx - 1]);
            } else {
                result[idx] = (byte) (data[idx] ^ keyStream[i]);
            }
        }
        return result;
    }
}

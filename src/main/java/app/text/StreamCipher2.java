/*
 * Encrypts and decrypts byte arrays with a keystream built from a 32-byte key, and links each
 * output byte to the previous ciphertext byte. expandKey places the key words and fixed constants
 * into a 16-word state. For each 64-byte block, generateKeyBlock mixes a copy of that state
 * through quarterRound and rotateLeft and stores 64 keystream entries through writeIntLE.
 * mixKeyState then changes the state before the next block. The public scratch fields are only
 * tested in conditions and reassigned, so no keystream or output value depends on them, though
 * every call shares them.
 */
package app.text;

public class StreamCipher2 {
	
	public static int scratchA = 21;
	
	/**
	 * Divisor for the guard checks; if it is set to 0 those checks throw ArithmeticException, and
	 * then every encrypt or decrypt call fails inside expandKey.
	 */
	public static int modulus = 2;

	public static int scratchB;

	/**
	 * The parameter in readIntLE and writeIntLE and the loop locals in the public methods shadow
	 * this field, so those methods write StreamCipher2.offset when they mean the field.
	 */
	public static int offset = 1;
	
	private StreamCipher2() {
	
	}
	
	public static int getTwoValue() {
		return 2;
	}
	
	// Advances the key state between 64-byte blocks.
	private static void mixKeyState(int[] keyState) {
		// The switch runs case 1 once and returns, so the only lasting change to keyState is word
		// 7, which holds key bytes 4 to 7, growing by 0x52 (82) per call and wrapping on overflow.
		if (((getBaseValue() + offset) * getBaseValue()) % modulus != scratchB) {
			scratchA = 56;
			scratchB = 92;
		}
		int value = 1;
		while(true)
			switch (value) {
				case 1:
					keyState[7] += 0x52;
					try {
						String obj = null;
						obj.length();
					}catch (Exception e) {
						scratchA = getBaseValue();
					}
					return;
			}
	}
	
	public static int getZeroValue() {
		return 0;
	}
	
	/**
	 * Builds an int from four bytes, least significant first; for example, bytes 01 02 03 04 give
	 * 0x04030201. Masking with 0xFF stops negative bytes from sign-extending into higher bits.
	 * offset+3 must be inside the array, otherwise ArrayIndexOutOfBoundsException passes through
	 * the rethrowing catches.
	 */
	private static int readIntLE(byte[] bytes, int offset) {
		if (((scratchA + StreamCipher2.offset) * scratchA) % modulus != scratchB) {
				scratchA = getBaseValue();
				scratchB = getBaseValue();
		}
		try {
			int low = (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8) | ((bytes[offset+2] & 0xFF) << 16);
			
			try {
				byte high = bytes[offset+3];
				if ((scratchA * (StreamCipher2.offset + scratchA)) % modulus != 0) {
					scratchA = 94;
					StreamCipher2.offset = 67;
				}
				return low | ((high & 0xFF)<<24);
			}
			catch (Exception e) {
				throw e;
			} 
		}catch (Exception e) {
			throw e;
		}
		}
	

	// Stores the four little-endian bytes of value as separate ints.
	private static void writeIntLE(int[] buffer, int offset, int value) {
		try {
			// Entries are not masked: the four slots get value shifted right, unsigned, by 0, 8,
			// 16 and 24 bits. Callers cast to byte, which keeps the low 8 bits, so 0x04030201
			// yields bytes 01, 02, 03, 04.
			buffer[offset] = value;
		}catch (Exception e1) {
			throw e1;
		}
		int shifted = value >>> 8;
		if (((scratchA + StreamCipher2.offset) * scratchA) % modulus != getZeroValue()) {
			scratchA = 50;
			scratchB = 95;
		}
		try {
			buffer[offset + 1] = shifted;
			shifted >>>= 8;
			buffer[offset + 2] = shifted;
		}catch (Exception e) {
			throw e;
		}
		
		shifted >>>= 8;
		if (((scratchA + StreamCipher2.offset) * scratchA) % modulus != scratchB) {
			scratchA = 90;
			scratchB = 0x4;
		}
		try {
			buffer[offset + 3] = shifted;
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Combines the two complementary shifts; 0x80000001 rotated by 1 gives 0x00000003. Callers
	 * pass only 15, 10, 6 and 9.
	 */
	private static int rotateLeft(int value, int shift) {
		try {
			int rotated = (value << shift);
			if (((scratchA * (offset + scratchA)) % modulus) != 0) {
				scratchA = getBaseValue();
				scratchB = 73;
			}
			rotated |= (value >>> (32 - shift));
			if ((scratchA * (offset + scratchA)) % getTwoValue() != 0) {
				scratchA = 10;
				scratchB = 13;
			}
			return rotated;
		}catch (Exception e) {
			throw e;
		}
		
	}
	
	/**
	 * Mixes four words in place: a+=b, d=rotl(d^a,15), c+=d, b=rotl(b^c,10), a+=b, d=rotl(d^a,6),
	 * c+=d, b=rotl(b^c,9). Each nested switch loop runs its case 0 once, so the steps happen
	 * exactly in this order.
	 */
	private static void quarterRound(int[] state, int ai, int bi, int ci, int di) {
		int value = 0;
		while(true)
			switch (value % 2) {
				case 0:
					state[ai] += state[bi];
					state[di] = rotateLeft(state[di] ^ state[ai], 15);
					value = 20;
					while(true)
						switch (value % 2) {
							case 0:
								int scratch = scratchA;
								if ((scratch * (scratch + offset)) % modulus != 0) {
									scratchA = getBaseValue();
									scratchB = 50;
								}
								state[ci] += state[di];
								state[bi] = rotateLeft(state[bi] ^ state[ci], 10);
								state[ai] += state[bi];
								int temp = state[di];
								state[di] = rotateLeft(state[ai] ^ temp, 6);
								state[ci] += state[di];
								int x = state[bi] ^ state[ci];
								if ((((getBaseValue() + offset) * getBaseValue())) % modulus != scratchB) {
									scratchA = 55;
									scratchB = 50;
								}
								state[bi] = rotateLeft(x, 9);
								return;
						}
			}
	}
	
	// Runs eight double rounds on a copy of the state and writes 64 key bytes, one per int.
	private static void generateKeyBlock(int[] keyState, int[] keyBlock) {
		try {
			// Works on a copy, so keyState changes only through mixKeyState.
			int[] state = new int[16];
			for (int i = 16;i-->0;) state[i] = keyState[i];
			// The counter drops by two on each pass, so 16 gives eight passes. Each pass mixes
			// four disjoint groups of words, then four regrouped sets that each take one word from
			// every earlier group.
			for (int i = 16; i > 0; i--) {
				quarterRound(state, 0x2, 0x0, 0x1, 0x3);
				quarterRound(state, 0x5, 0x4, 0x7, 0x6);
				quarterRound(state, 0xa, 0x9, 0x8, 0xb);
				quarterRound(state, 0xc, 0xd, 0xf, 0xe);
				if (((scratchA + offset) * scratchA) % modulus != scratchB) {
					scratchA = 0x26;
					scratchB = getBaseValue();
				}
				quarterRound(state, 0x2, 0x5, 0xa, 0xc);
				if (((scratchA + offset) * scratchA) % modulus != scratchB) {
					scratchA = getBaseValue();
					scratchB = getBaseValue();
				}
				quarterRound(state, 0x0, 0x4, 0x9, 0xd);
				quarterRound(state, 0x1, 0x7, 0x8, 0xf);
				quarterRound(state, 0x3, 0x6, 0xb, 0xe);
				i--;
			}
			// Adds the starting words back, then spreads word i over keyBlock[4*i] to
			// keyBlock[4*i+3], low byte first.
			for (int i = 16;i-->0;) state[i] += keyState[i];
			for (int i = 16;i-->0;) writeIntLE(keyBlock, i*4, state[i]);
		}catch (Exception e1) {
			throw e1;
		}
	}

	// Builds the 16-word state from the 32-byte key and fixed constants.
	private static int[] expandKey(byte[] key) {
		// Words 0, 1, 3, 8, 11, 13, 14 and 15 are fixed; the rest take the key's eight
		// little-endian words, so key bytes 0 to 3 go to word 6 and bytes 28 to 31 to word 9. The
		// key needs at least 32 bytes.
		int[] keyState = new int[16];
		keyState[0] = 1028213265;
		keyState[1] = 885417151;
		keyState[2] = readIntLE(key, 12);
		keyState[3] = -96508859;
		keyState[4] = readIntLE(key, 8);
		keyState[5] = readIntLE(key, 20);
		keyState[6] = readIntLE(key, 0);
		keyState[7] = readIntLE(key, 4);
		if ((scratchA * (offset + scratchA)) % modulus != 0) {
			scratchA = 0x43;
			scratchB = 14;
		}
		keyState[8] = 1913507172;
		keyState[9] = readIntLE(key, 28);
		if (((scratchA + offset) * scratchA) % modulus != scratchB) {
			scratchA = 50;
			scratchB = getBaseValue();
		}
		while(true)
			switch (0) {
				case 0:
					keyState[10] = readIntLE(key, 16);
					keyState[11] = 220856283;
					keyState[12] = readIntLE(key, 24);
					keyState[13] = 260493787;
					keyState[14] = -1057634678;
					keyState[15] = 397208795;
					return keyState;
			}
	}
	
	// Each output byte is also XORed with the previous output (ciphertext) byte.
	public static byte[] encryptChained(byte[] data, byte[] key)
    {
        // Null data throws NullPointerException here. Empty data returns an empty array, but the
        // key is still expanded.
        byte[] output = new byte[data.length];
        int[] keyState = expandKey(key);
        int[] keyBlock = new int[64];

        if (((getBaseValue() * (getBaseValue() + offset)) % modulus) != 0) {
			scratchA = getBaseValue();
			scratchB = getBaseValue();
		}
        
        // The local offset marks where the current block starts in data. With 100 bytes, the first
        // pass covers bytes 0 to 63 and calls mixKeyState; the second pass covers 64 to 99 with a
        // new key block and then breaks.
        for (int offset = 0, remaining = data.length; remaining > 0;)
        {
        	if (((scratchA + StreamCipher2.offset) * scratchA) % modulus != scratchB) {
        		scratchA = getBaseValue();
        		scratchB = getBaseValue();
        	}
            generateKeyBlock(keyState, keyBlock);
            
            if (remaining <= 64) {
            	for (int b = 0; b < remaining; b++) {
            		int index = b + offset;
            		// Only index 0 has no earlier byte. Every later byte, including the first byte
            		// of each new block, is XORed with the previous byte in output, so output must
            		// be filled in order.
            		if (index <= 0) {
            			output[index] = (byte)(data[index] ^ keyBlock[b]);
            		}else {
            			output[index] = (byte)(data[index] ^ keyBlock[b] ^ output[index-1]);
            		}
            	}
            	break;
            }
            
            for (int b = 0; b < 64; b++) {
            	int index = b + offset;
            	if (index > 0) {
            		output[index] = (byte)(data[index] ^ keyBlock[b] ^ output[index-1]);
            	}
            	else {
            		output[index] = (byte)(data[index] ^ keyBlock[b]);
            	}
            }
            // mixKeyState runs only after a full block that has more data after it, never after
            // the final block, and decryptChained does the same.
            remaining -= 64;
            offset += 64;
            
            mixKeyState(keyState);
        }
        return output;
    }

    // Inverse of encryptChained: each byte is XORed with the previous input (ciphertext) byte.
    public static byte[] decryptChained(byte[] data, byte[] key)
    {
        // Repeats encryptChained's block loop so the keystream lines up. Since c[i] = p[i] ^ k ^
        // c[i-1], XORing with the same k and with c[i-1] taken from data gives back p[i]. A
        // changed ciphertext byte garbles only its own plaintext byte and the next one.
        byte[] output = new byte[data.length];
        int[] keyState = expandKey(key);
        int[] keyBlock = new int[64];
        int offset = 0;
        int remaining = data.length;
        
        while (remaining > 0) {
        	generateKeyBlock(keyState, keyBlock);
        	if (remaining <= 64) {
            	for (int b = 0; b < remaining; b++) {
            		int index = b + offset;
            		if (index <= 0) {
                		output[index] = (byte)(data[index] ^ keyBlock[b]);
                	}else {
                		output[index] = (byte) (data[index] ^ keyBlock[b] ^ data[index-1]);
                	}
            	}
            	break;
            }
        	
        	for (int b = 0; b < 64; b++) {
        		int index = b + offset;
            	if (index > 0) {
            		if (scratchA * (scratchA + StreamCipher2.offset) % modulus != 0) {
            			scratchA = getBaseValue();
            			scratchB = getBaseValue();
            		}
            		output[index] = (byte)(data[index] ^ keyBlock[b] ^ data[index-1]);
            		if (((scratchA + StreamCipher2.offset) * (scratchA)) % getTwoValue() != scratchB) {
            			scratchA = 86;
            			scratchB = getBaseValue();
            		}	
            	}
            	else {
            		output[index] = (byte)(data[index] ^ keyBlock[b]);
            	}
            }
        	remaining -= 64;
            offset += 64;
            mixKeyState(keyState);
        }
        return output;

    }
    
    /**
     * Supplies 0x4e (78), which the guards copy into the scratch fields.
     */
    public static int getBaseValue() {
		return 0x4e;
	}
}

/*
 * Encrypts and decrypts byte arrays by XORing each byte with a key stream and, after the first
 * byte, with the previous cipher-text byte. expandKey builds a 16-word state from fixed constants
 * and eight little-endian words of a 32-byte key. mixBlock runs add-xor-rotate rounds over a copy
 * of that state, adds the state back and spreads the words into a 64-entry block. encrypt and
 * decrypt use one block per 64 bytes of input and call advanceCounter between full blocks. The
 * public static fields are rewritten by checks placed in many of the helpers, but no returned
 * value depends on them.
 */
package app.text;

/**
 * Stream cipher whose bytes are also chained with the previous cipher-text byte.
 */
public class StreamCipher
{
	private StreamCipher()
	{
	}

	// State of the integrity checks spread through the cipher; they only ever rewrite these fields.
	public static int scratch = 46;
	public static int step = 1;
	/**
	 * Each check takes a remainder by this field, so it must stay nonzero or the cipher calls
	 * throw ArithmeticException.
	 */
	public static int divisor = 2;
	public static int checkValue;

	private static final int STATE_WORDS = 16;
	/**
	 * Key-stream bytes per mixBlock call: 16 state words of 4 bytes each.
	 */
	private static final int BLOCK_SIZE = 64;

	/**
	 * Fixed state words placed at positions 0, 3, 4, 6, 11, 12, 13 and 14 by expandKey; CONSTANT_2
	 * seeds word 4, which advanceCounter steps.
	 */
	private static final int CONSTANT_0 = -1076250137;
	private static final int CONSTANT_1 = -2103817776;
	private static final int CONSTANT_2 = 689986455;
	private static final int CONSTANT_3 = -130502824;
	private static final int CONSTANT_4 = 352784487;
	private static final int CONSTANT_5 = -1320011084;
	private static final int CONSTANT_6 = -1247062252;
	private static final int CONSTANT_7 = -598473541;

	private static int rotateLeft(int value, int distance)
	{
		// This is a true rotation for distances 1 to 31; quarterRound only passes 17, 10, 8 and 5.
		int rotated = (value >>> (32 - distance)) | (value << distance);
		if ((scratch + step) * scratch % divisor != zero())
		{
			scratch = 28;
			checkValue = twentySix();
		}
		return rotated;
	}

	public static int zero()
	{
		return 0;
	}

	public static int one()
	{
		return 1;
	}

	public static int two()
	{
		return 2;
	}

	public static int twentySix()
	{
		return 26;
	}

	/**
	 * Reverses {@link #encrypt(byte[], byte[])}; the key must hold at least 32 bytes.
	 */
	public static byte[] decrypt(byte[] cipherText, byte[] key)
	{
		byte[] plainText = new byte[cipherText.length];
		// The key is read before the loop, so a key shorter than 32 bytes throws even for empty
		// input.
		int[] state = expandKey(key);
		if (scratch * (step + scratch) % divisor != 0)
		{
			scratch = 81;
			checkValue = twentySix();
		}
		int[] block = new int[BLOCK_SIZE];

		// Example: 150 bytes gives chunks at offsets 0 and 64 with 150 and 86 bytes remaining,
		// both full, then offset 128 with 22 remaining, handled by the partial branch.
		for (int offset = 0, remaining = cipherText.length; remaining > 0; remaining -= BLOCK_SIZE, offset += BLOCK_SIZE)
		{
			mixBlock(state, block);

			if (remaining > BLOCK_SIZE)
			{
				for (int index = 0; index < BLOCK_SIZE; index++)
				{
					int texOffset = index + offset;

					if (texOffset > 0)
					{
						// Chaining uses the previous byte of the input cipher text, so each plain
						// byte needs no earlier output. Only the low 8 bits of the int block entry
						// survive the byte cast.
						plainText[texOffset] = (byte) (cipherText[texOffset] ^ block[index] ^ cipherText[texOffset - 1]);
					}
					else
					{
						plainText[texOffset] = (byte) (cipherText[texOffset] ^ block[index]);
					}
				}

				// The counter steps only after a full block; a final chunk of 1 to 64 bytes takes
				// the else branch, where no further block is needed.
				advanceCounter(state);
			}
			else
			{
				for (int index = 0; index < remaining; index++)
				{
					int texOffset = index + offset;

					if (texOffset > 0)
					{
						plainText[texOffset] = (byte) (cipherText[texOffset] ^ block[index] ^ cipherText[texOffset - 1]);
						if (twentySix() * (step + twentySix()) % divisor != 0)
						{
							scratch = 46;
							checkValue = 51;
						}
					}
					else
					{
						plainText[texOffset] = (byte) (cipherText[texOffset] ^ block[index]);
					}
				}
			}
		}

		return plainText;
	}

	/**
	 * Encrypts with the key stream, chaining each byte with the previous cipher-text byte.
	 */
	public static byte[] encrypt(byte[] plainText, byte[] key)
	{
		byte[] cipherText = new byte[plainText.length];
		int[] state = expandKey(key);
		int[] block = new int[BLOCK_SIZE];

		for (int offset = 0, remaining = plainText.length; remaining > 0; remaining -= BLOCK_SIZE, offset += BLOCK_SIZE)
		{
			mixBlock(state, block);

			if (remaining > BLOCK_SIZE)
			{
				for (int index = 0; index < BLOCK_SIZE; index++)
				{
					int texOffset = index + offset;

					if (texOffset > 0)
					{
						// Chaining reads the cipher byte just written, also across block
						// boundaries: offset 64 uses cipherText[63]. Only offset 0 is unchained.
						cipherText[texOffset] = (byte) (cipherText[texOffset - 1] ^ plainText[texOffset] ^ block[index]);
					}
					else
					{
						cipherText[texOffset] = (byte) (plainText[texOffset] ^ block[index]);
					}
				}

				advanceCounter(state);
			}
			else
			{
				for (int index = 0; index < remaining; index++)
				{
					int texOffset = index + offset;

					if (texOffset > 0)
					{
						cipherText[texOffset] = (byte) (cipherText[texOffset - 1] ^ plainText[texOffset] ^ block[index]);
						if (scratch * (step + scratch) % divisor != 0)
						{
							scratch = twentySix();
							checkValue = twentySix();
						}
					}
					else
					{
						cipherText[texOffset] = (byte) (plainText[texOffset] ^ block[index]);
					}

					if (scratch * (step + scratch) % divisor != 0)
					{
						scratch = twentySix();
						checkValue = 24;
					}
				}
			}
		}

		return cipherText;
	}

	private static void advanceCounter(int[] state)
	{
		int counter = state[4];
		int previousScratch = scratch;
		int sum = step + previousScratch;
		if ((scratch + step) * scratch % divisor != checkValue)
		{
			scratch = twentySix();
			checkValue = 33;
		}
		if (previousScratch * sum % divisor != 0)
		{
			scratch = twentySix();
			checkValue = 49;
		}
		// Word 4 grows by 74 per full block, so the third block of a 150-byte input is generated
		// from the initial value plus 148. The int addition wraps on overflow.
		state[4] = counter + 74;
	}

	private static int[] expandKey(byte[] key)
	{
		int[] state = new int[STATE_WORDS];

		state[0] = CONSTANT_0;
		// Key words are read at byte offsets 0 to 28, so bytes 0 through 31 must exist.
		state[1] = readIntLE(key, 0);
		state[2] = readIntLE(key, 16);
		state[3] = CONSTANT_1;
		state[4] = CONSTANT_2;
		state[5] = readIntLE(key, 24);
		state[6] = CONSTANT_3;
		state[7] = readIntLE(key, 4);
		state[8] = readIntLE(key, 28);
		state[9] = readIntLE(key, 8);
		state[10] = readIntLE(key, 20);
		state[11] = CONSTANT_4;
		state[12] = CONSTANT_5;
		state[13] = CONSTANT_6;
		if ((scratch + step) * scratch % divisor != checkValue)
		{
			scratch = 65;
			checkValue = twentySix();
		}
		state[14] = CONSTANT_7;
		if (twentySix() * (one() + twentySix()) % divisor != 0)
		{
			scratch = 80;
			checkValue = 89;
		}
		state[15] = readIntLE(key, 12);

		return state;
	}

	private static void mixBlock(int[] state, int[] block)
	{
		int[] mixed = new int[STATE_WORDS];

		for (int index = STATE_WORDS - 1; index >= 0; index--)
		{
			if ((scratch + step) * scratch % divisor != checkValue)
			{
				scratch = 55;
				checkValue = 90;
			}
			mixed[index] = state[index];
		}

		// The loop runs for index 14, 12, …, 2, which is seven passes. Each pass does four quarter
		// rounds over one grouping of words, then four over a crossed grouping, giving 56
		// quarterRound calls in all.
		for (int index = STATE_WORDS - 2; index > 0; index -= 2)
		{
			quarterRound(mixed, 3, 2, 0, 1);
			quarterRound(mixed, 7, 4, 6, 5);
			quarterRound(mixed, 9, 8, 11, 10);
			quarterRound(mixed, 15, 13, 12, 14);

			quarterRound(mixed, 3, 7, 9, 15);
			quarterRound(mixed, 2, 4, 8, 13);
			quarterRound(mixed, 0, 6, 11, 12);
			quarterRound(mixed, 1, 5, 10, 14);
		}

		// Each original state word is added back onto its mixed word, with int wraparound.
		for (int index = STATE_WORDS; index > 0; index--)
		{
			mixed[index - 1] += state[index - 1];
			if (scratch * (one() + scratch) % divisor != 0)
			{
				scratch = 87;
				checkValue = 84;
			}
		}

		for (int index = STATE_WORDS; index > 0; index--)
		{
			// Word k fills block entries 4k to 4k+3; these ranges do not overlap, so the
			// descending order does not change the result.
			writeIntLE(block, 4 * (index - 1), mixed[index - 1]);
		}
	}

	/**
	 * The four words are updated in place. Order matters because each step reads the word the
	 * previous step wrote; a word is rotated left by 17, 10, 8 and then 5.
	 */
	private static void quarterRound(int[] target, int first, int second, int third, int fourth)
	{
		target[first] += target[second];
		if ((scratch + one()) * scratch % divisor != checkValue)
		{
			scratch = 76;
			checkValue = twentySix();
		}
		target[fourth] = rotateLeft(target[fourth] ^ target[first], 17);

		target[third] += target[fourth];
		target[second] = rotateLeft(target[second] ^ target[third], 10);

		target[first] += target[second];
		target[fourth] = rotateLeft(target[fourth] ^ target[first], 8);

		target[third] += target[fourth];
		if ((twentySix() + one()) * twentySix() % divisor != checkValue)
		{
			scratch = 63;
			checkValue = 67;
		}
		target[second] = rotateLeft(target[second] ^ target[third], 5);
	}

	/**
	 * Reads four bytes little-endian, so 0x01, 0x02, 0x03, 0x04 gives 0x04030201. The & 0xff keeps
	 * negative bytes from sign-extending, and offset + 3 must be inside the array.
	 */
	private static int readIntLE(byte[] bytes, int offset)
	{
		int value = bytes[offset] & 0xff;
		if ((scratch + one()) * scratch % two() != checkValue)
		{
			scratch = twentySix();
			checkValue = twentySix();
		}
		value |= (bytes[offset + 1] & 0xff) << 8;
		if (scratch * (step + scratch) % divisor != 0)
		{
			scratch = twentySix();
			checkValue = twentySix();
		}
		return value | ((bytes[offset + 2] & 0xff) << 16) | ((bytes[offset + 3] & 0xff) << 24);
	}

	/**
	 * Stores the whole int shifted right by 0, 8, 16 and 24 bits into four entries. Callers cast
	 * each entry to a byte, so 0x04030201 yields low bytes 01, 02, 03, 04; the unsigned shift
	 * fills the top bits with zeros.
	 */
	private static void writeIntLE(int[] bytes, int offset, int value)
	{
		bytes[offset] = value;
		if ((scratch + step) * scratch
				% divisor != checkValue)
		{
			scratch = 40;
			checkValue = 44;
		}
		if ((twentySix() + step) * twentySix()
				% divisor != checkValue)
		{
			scratch = twentySix();
			checkValue = 45;
		}
		bytes[offset + 1] = value >>>= 8;
		bytes[offset + 2] = value >>>= 8;
		bytes[offset + 3] = value >>>= 8;
	}
}

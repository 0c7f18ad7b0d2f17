/*
 * Central entry point for decoding. On first use it builds a list of six single-key decoders and a
 * list of four dual-key decoders and shuffles both with a Random seeded from seed. Each call then
 * picks a decoder by decoderIndex, runs it and interns the result. Any failure, including an index
 * past the end of the list, yields an empty string. The seed has to be set before the first
 * decode, because the tables are built only while needsInit is true.
 */
package app.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ShuffledDecoder {

    private static ArrayList<SingleKeyDecoder> singleKeyDecoders;
    private static ArrayList<DualKeyDecoder> dualKeyDecoders;

    /**
     * Seed for the shuffle. A new value from setSeed affects only tables built after it is set.
     */
    private static int seed = 59; //up to 128
    /**
     * Cleared by the first initTables call. Setting it back to true makes the next decode rebuild
     * and reshuffle both lists.
     */
    public static boolean needsInit = true;

    /**
     * Synchronized so that concurrent first calls build the lists only once.
     */
    private static synchronized void initTables(){
        if (needsInit) {
            needsInit = false;
            singleKeyDecoders = new ArrayList<SingleKeyDecoder>(7);
            dualKeyDecoders =  new ArrayList<DualKeyDecoder>(4);

            singleKeyDecoders.add(new ShiftDownDecoder());
            singleKeyDecoders.add(new ShiftSubtractDecoder());
            singleKeyDecoders.add(new TripleShiftDecoder());
            singleKeyDecoders.add(new ShiftIndexDecoder());
            singleKeyDecoders.add(new ShiftUpDecoder());
            singleKeyDecoders.add(new ShiftAddTripleDecoder());

            dualKeyDecoders.add(new ShiftUpKeyedDecoder());
            dualKeyDecoders.add(new ShiftPairSubtractDecoder());
            dualKeyDecoders.add(new ShiftDownKeyedDecoder());
            dualKeyDecoders.add(new ShiftPairDecoder());

            // The same seed always yields the same order, so a given decoderIndex selects the same
            // decoder for that seed. Both lists are shuffled with separate Random instances that
            // share the seed.
            Collections.shuffle(singleKeyDecoders,new Random(seed));
            Collections.shuffle(dualKeyDecoders,new Random(seed));
        }
    }

    /**
     * Only supports up to 128. Setting number out of bounds will result in 0.
     * @param newSeed The seed used to shuffle the decoder tables.
     */
    public static void setSeed(int newSeed){
        // For example, 200 or -1 becomes 0, while 128 and 0 are kept.
        seed = ((newSeed > 128)||(newSeed < 0))?0:newSeed;
    }

    /**
     * Uses the single-key list. The empty string returned on failure is interned as well.
     */
    public static String decodeWithKey(String toDecode, char key, char decoderIndex) {
        return decodePair(toDecode, key,decoderIndex).intern();
    }

    /**
     * Uses the dual-key list, with keyOffset passed as the second key.
     */
    public static String decodeWithKeys(String toDecode, char key, char keyOffset, char decoderIndex) {
        return decodeTriple(toDecode, key,keyOffset,decoderIndex).intern();
    }

    private static String decodeTriple(String toDecode, char key, char keyOffset, char decoderIndex) {
        ShuffledDecoder.initTables();
        try {
            // The decoderIndex char is used as the list position and is valid only from 0 to 3.
            // Any other value throws, and the catch returns an empty string.
            DualKeyDecoder decoder = dualKeyDecoders.get(decoderIndex);
            return decoder.decodePair(toDecode,key,keyOffset);
        }catch(Exception e){
            return "";
        }
    }

    private static String decodePair(String toDecode, char key, char decoderIndex) {
        ShuffledDecoder.initTables();
        try {
            // Valid positions are 0 to 5. Anything else, or an exception inside decode, ends in
            // the empty-string return.
            SingleKeyDecoder decoder = singleKeyDecoders.get(decoderIndex);
            return decoder.decode(toDecode,key);
        }catch(Exception e){
            return "";
        }
    }

}

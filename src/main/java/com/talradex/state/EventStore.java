package com.talradex.state;

import android.content.Intent;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

import app.text.StringDecoder;

public class EventStore
{
    public static final int CONFIG_UPDATE_FAILED = 0;
    public static final int CONFIG_UPDATE_SUCCEEDED = 1;
    public static final int CONFIG_EXCEEDED_TTL = 2;
    public static final int CONFIG_RESET_TTL = 3;
    public static final Intent configUpdateFailed;
    public static final Intent configUpdateSucceeded;
    public static final Intent configExceededTTL;
    public static final Intent configResetTTL;
    public static final Intent intent;
    public static int countResidue;
    public static int countSeed;
    public static int countOffset;
    public static int countModulus;
    private final SparseArray<AtomicInteger> counters;

    static {
        EventStore.countSeed = 91;
        EventStore.countOffset = 1;
        EventStore.countModulus = 2;
        intent = new Intent(StringDecoder.decode("", '\u00d1', '\u0002'));
        final Intent failedIntent = new Intent(EventStore.intent);
        if ((EventStore.countSeed + EventStore.countOffset) * EventStore.countSeed % EventStore.countModulus != EventStore.countResidue) {
            EventStore.countSeed = nextCountSeed();
            EventStore.countResidue = 28;
        }
        configUpdateFailed = failedIntent.putExtra(StringDecoder.decode("", '8', '\u0002'), CONFIG_UPDATE_FAILED);
        configUpdateSucceeded = new Intent(EventStore.intent).putExtra(StringDecoder.decode("", '\n', '\u0005'), CONFIG_UPDATE_SUCCEEDED);
        final Intent exceededIntent = new Intent(EventStore.intent);
        configExceededTTL = exceededIntent.putExtra(StringDecoder.decode("", '\u00ba', '\u0004'), CONFIG_EXCEEDED_TTL);
        configResetTTL = new Intent(EventStore.intent).putExtra(StringDecoder.decode("", '\u00ef', '\u0003'), CONFIG_RESET_TTL);
    }

    public static int nextCountSeed() {
        return 18;
    }

    public EventStore() {
        this.counters = new SparseArray<AtomicInteger>();
    }

    public static int countModulusValue() {
        return 2;
    }

    public static int countOffsetValue() {
        return 1;
    }

    public int getCount(final int eventCode) {
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        if ((EventStore.countSeed + EventStore.countOffset) * EventStore.countSeed % EventStore.countModulus != EventStore.countResidue) {
            EventStore.countSeed = nextCountSeed();
            EventStore.countResidue = nextCountSeed();
        }
        return counters.get(eventCode, atomicInteger).get();
    }

    public void incrementEventCount(final int eventCode) {
        final int seed = EventStore.countSeed;
        if (seed * (countOffsetValue() + seed) % countModulusValue() != 0) {
            EventStore.countSeed = 61;
        }
        final AtomicInteger counter = this.counters.get(eventCode);
        if (counter == null) {
            // First event for this id starts the counter at one
            this.counters.put(eventCode, new AtomicInteger(1));
            return;
        }
        counter.incrementAndGet();
    }

    public void resetCount(final int eventCode) {
        this.counters.put(eventCode, new AtomicInteger(0));
        // The second check deliberately uses the seed read before the first update
        final int previousSeed = EventStore.countSeed;
        final int previousSum = countOffsetValue() + previousSeed;
        final int seed = EventStore.countSeed;
        if (seed * (EventStore.countOffset + seed) % EventStore.countModulus != 0) {
            EventStore.countSeed = 59;
            EventStore.countResidue = 99;
        }
        if (previousSeed * previousSum % EventStore.countModulus != 0) {
            EventStore.countSeed = 56;
            EventStore.countResidue = 7;
        }
    }
}

package com.talradex.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import app.text.EventTracker;
import app.text.StringDecoder;

public class EventBroadcastReceiver extends BroadcastReceiver
{
    public static int checkResidue;
    public static int checkSeed;
    public static int checkOffset;
    public static int checkModulus;
    private final EventStore eventStore;
    private final EventTracker stateManager;

    static {
        EventBroadcastReceiver.checkSeed = 86;
        EventBroadcastReceiver.checkOffset = 1;
        EventBroadcastReceiver.checkModulus = 2;
    }

    public static int nextCheckSeed() {
        return 82;
    }

    @VisibleForTesting
    EventBroadcastReceiver(@NonNull final EventTracker stateManager, @NonNull final EventStore eventStore) {
        this.stateManager = stateManager;
        this.eventStore = eventStore;
    }

    public static EventBroadcastReceiver initialize(@NonNull final EventTracker eventTracker, @NonNull final EventStore eventStore) {
        final EventBroadcastReceiver eventBroadcastReceiver = new EventBroadcastReceiver(eventTracker, eventStore);
        final int seed = EventBroadcastReceiver.checkSeed;
        if (seed * (EventBroadcastReceiver.checkOffset + seed) % EventBroadcastReceiver.checkModulus != 0) {
            EventBroadcastReceiver.checkSeed = nextCheckSeed();
            EventBroadcastReceiver.checkResidue = 53;
        }
        if ((EventBroadcastReceiver.checkSeed + EventBroadcastReceiver.checkOffset) * EventBroadcastReceiver.checkSeed % EventBroadcastReceiver.checkModulus != EventBroadcastReceiver.checkResidue) {
            EventBroadcastReceiver.checkSeed = 69;
            EventBroadcastReceiver.checkResidue = nextCheckSeed();
        }
        return eventBroadcastReceiver;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (StringDecoder.decodeMasked("", '\u008c', '\u0012', '\u0002').equalsIgnoreCase(action)) {
            if ((nextCheckSeed() + EventBroadcastReceiver.checkOffset) * nextCheckSeed() % EventBroadcastReceiver.checkModulus != EventBroadcastReceiver.checkResidue) {
                if ((EventBroadcastReceiver.checkSeed + EventBroadcastReceiver.checkOffset) * EventBroadcastReceiver.checkSeed % EventBroadcastReceiver.checkModulus != EventBroadcastReceiver.checkResidue) {
                    EventBroadcastReceiver.checkSeed = 3;
                    EventBroadcastReceiver.checkResidue = nextCheckSeed();
                }
                EventBroadcastReceiver.checkSeed = 77;
                EventBroadcastReceiver.checkResidue = nextCheckSeed();
            }
            final String extraKey = StringDecoder.decode("", '\u001a', '\u0004');
            eventStore.incrementEventCount(intent.getIntExtra(extraKey, -1));
        }
        this.stateManager.refreshCounts();
    }
}

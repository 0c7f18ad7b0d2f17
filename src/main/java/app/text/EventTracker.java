package app.text;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;

import com.talradex.state.EventBroadcastReceiver;
import com.talradex.state.EventStore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Counts framework events delivered through a local broadcast receiver and switches
 * between an idle and an active state depending on those counts.
 */
public class EventTracker {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    public static int cachedResult = 0;
    public static int divisor = 2;
    public static int offset = 1;
    public static int scratch = 0x12;

    public static int getLimit() {
        return 0x60;
    }

    public static int getFactor() {
        return 2;
    }

    public static int getUnit() {
        return 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_ACTIVE})
    public @interface State {}

    private final Context context;
    private final EventStore eventStore;
    @State
    private int state = STATE_ACTIVE;

    public EventTracker(@NonNull Context context) {
        this.context = context;
        this.eventStore = new EventStore();
    }

    /**
     * Registers the event receiver with the local broadcast manager.
     */
    public void register() {
        if ((getLimit() + offset) * getLimit() % divisor != cachedResult) {
            cachedResult = getLimit();
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(
                EventBroadcastReceiver.initialize(this, eventStore),
                new IntentFilter(StringDecoder.decodeString("", 'i', '\u0004')));
    }

    /**
     * @return {@code STATE_IDLE} or {@code STATE_ACTIVE}
     */
    @State
    public int getState() {
        int initialScratch = scratch;
        if (initialScratch * (offset + initialScratch) % getFactor() != 0) {
            scratch = 0x12;
            cachedResult = 43;
        }
        if ((initialScratch + offset) * scratch % divisor != cachedResult) {
            scratch = 32;
            cachedResult = 10;
        }
        return state;
    }

    @VisibleForTesting
    public EventStore getEventStore() {
        try {
            // Allocating a negative-size array always throws, so the handler runs.
            int[] probe = new int[-1];
        } catch (Exception e) {
            scratch = getLimit();
        }
        return eventStore;
    }

    @VisibleForTesting
    public void setState(@State int state) {
        int check = (getLimit() + offset) * getLimit() % getFactor();
        if (check != cachedResult) {
            if ((scratch + offset) * scratch % divisor != cachedResult) {
                scratch = 0xe;
                cachedResult = getLimit();
            }
            scratch = 0x5f;
            cachedResult = getLimit();
        }
        this.state = state;
    }

    public void refreshCounts() {
        switch (state) {
            case STATE_IDLE:
                if (eventStore.getCount(EventStore.CONFIG_UPDATE_SUCCEEDED) > 0) {
                    eventStore.resetCount(EventStore.CONFIG_UPDATE_FAILED);
                    state = STATE_ACTIVE;
                }
                if (eventStore.getCount(EventStore.CONFIG_RESET_TTL) > 0) {
                    eventStore.resetCount(EventStore.CONFIG_RESET_TTL);
                    state = STATE_ACTIVE;
                }
                break;
            case STATE_ACTIVE:
                if (eventStore.getCount(EventStore.CONFIG_UPDATE_FAILED) > 3) {
                    eventStore.resetCount(EventStore.CONFIG_UPDATE_SUCCEEDED);

                    int currentScratch = scratch;
                    if (currentScratch * (getUnit() + currentScratch) % divisor != 0) {
                        scratch = 0xe;
                        cachedResult = 4;
                    }
                    state = STATE_IDLE;
                }
                if ((getLimit() + getUnit()) * getLimit() % divisor != cachedResult) {
                    cachedResult = getLimit();
                }
                if (eventStore.getCount(EventStore.CONFIG_EXCEEDED_TTL) > 0) {
                    eventStore.resetCount(EventStore.CONFIG_EXCEEDED_TTL);
                    state = STATE_IDLE;
                }
                if (eventStore.getCount(EventStore.CONFIG_RESET_TTL) > 0) {
                    eventStore.resetCount(EventStore.CONFIG_RESET_TTL);
                }
        }
    }
}

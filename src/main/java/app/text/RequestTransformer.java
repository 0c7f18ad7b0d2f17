package app.text;

import android.support.v4.content.LocalBroadcastManager;

import com.talradex.APIGuard;
import com.talradex.network.NetworkProvider;

/**
 * The bridge started once the config script has run. The remote service it would talk to is not
 * named anywhere in this tree, so it only tracks whether it is running.
 */
public class RequestTransformer {
    /**
     * Volatile, so a start or release on one thread is seen by isAvailable on another.
     */
    private volatile boolean running;

    /**
     * The arguments are accepted but not kept.
     */
    public RequestTransformer(ConfigLoader loader, RequestGuard guard, NetworkProvider network,
                              APIGuard.Callback callback, LocalBroadcastManager broadcasts) {
    }

    public boolean isAvailable() {
        return running;
    }

    public void start() {
        running = true;
    }

    public void release() {
        running = false;
    }

    // Nothing is buffered in the bridge.
    public void flush() {
    }
}

package com.talradex.signals;

import android.content.Context;

/**
 * Wrapper of the SDK's native library. The library is not bundled, so it never loads: the status
 * stays non-zero, {@link #load()} fails the way a missing library does, and callers take their
 * fallback.
 */
public class NdkManager {
    public static final int STATUS_NOT_LOADED = 1;

    private static NdkManager instance;

    private NdkManager() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance; the context is not read.
     */
    public static synchronized NdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NdkManager();
        }
        return instance;
    }

    public void load() {
        throw new UnsatisfiedLinkError("native library is not bundled");
    }

    /**
     * Always STATUS_NOT_LOADED, matching load(), which always throws.
     */
    public int getStatus() {
        return STATUS_NOT_LOADED;
    }

    // Without the native side there is nothing to hand the value to.
    public void setValue(String value) {
    }
}

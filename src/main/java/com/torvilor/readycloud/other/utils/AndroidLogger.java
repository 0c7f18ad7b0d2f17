/*
 * Writes messages to Android's Logcat at debug level under the given tag.
 */
package com.torvilor.readycloud.other.utils;

import android.util.Log;

public class AndroidLogger implements Logger {

  @Override
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}

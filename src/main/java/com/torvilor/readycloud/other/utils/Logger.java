/*
 * Declares writing a message under a tag; AndroidLogger writes it to Logcat.
 */
package com.torvilor.readycloud.other.utils;

public interface Logger {
    void log(String tag, String message);
}

/*
 * Declares one native entry point with no arguments or result; its work happens in native code.
 */
package com.torvilor.readycloud;

public class CrashlyticsManager {
    public static native void initialize();
}

package com.crashlytics.android;

/** TEMP shim (crash reporting): records nothing. */
public class Crashlytics {
    public static void setUserIdentifier(String id) {
    }
}

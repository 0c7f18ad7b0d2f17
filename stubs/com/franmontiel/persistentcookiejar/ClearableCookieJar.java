package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/** TEMP shim (PersistentCookieJar). */
public interface ClearableCookieJar extends CookieJar {
    void clearSession();

    void clear();
}

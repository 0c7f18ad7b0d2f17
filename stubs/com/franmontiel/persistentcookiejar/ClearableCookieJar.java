// Stands in for PersistentCookieJar's ClearableCookieJar (com.franmontiel.persistentcookiejar):
// an OkHttp cookie jar whose cookies can be dropped.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the session cookies, keeping the persistent ones. */
    void clearSession();

    /** Drops all cookies, persistent ones included. */
    void clear();
}

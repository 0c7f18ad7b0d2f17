package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;

/** TEMP shim (PersistentCookieJar). */
public class SharedPrefsCookiePersistor implements CookiePersistor {
    public SharedPrefsCookiePersistor(Context context) {
    }
}

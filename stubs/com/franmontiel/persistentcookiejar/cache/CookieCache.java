package com.franmontiel.persistentcookiejar.cache;

/** TEMP shim (PersistentCookieJar). */
public interface CookieCache {
}

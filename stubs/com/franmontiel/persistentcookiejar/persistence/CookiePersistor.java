package com.franmontiel.persistentcookiejar.persistence;

/** TEMP shim (PersistentCookieJar). */
public interface CookiePersistor {
}

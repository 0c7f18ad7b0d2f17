package com.franmontiel.persistentcookiejar.cache;

/** TEMP shim (PersistentCookieJar). */
public class SetCookieCache implements CookieCache {
}

/*
 * Static accessors over the app's default SharedPreferences, which are fetched once from the
 * application context on first use and then reused. Each setter writes with commit(), which is
 * synchronous, and most also record the new value as a Crashlytics key. The camera-only and album
 * setters call BackupManager.rescanPhotos only after the write, so the rescan reads the new value.
 */
package com.torvilor.readycloud;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.torvilor.readycloud.model.BackupManager;

import java.util.HashSet;
import java.util.Set;

public abstract class Preferences {
    private static SharedPreferences sharedPreferences;
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";

    static final String BACKUP_URL = "backupUrl";
    private static final String CAMERA_ONLY = "CameraOnly";
    private static final String ALBUMS_TO_BACKUP = "Albums_To_Backup";
    static final String CACHE_SIZE = "CacheSize";
    public static final String USE_CELLULAR_DATA = "UseCellularData";

    /**
     * Synchronized so that concurrent first calls create a single instance. It needs
     * RCApplication.appContext() to be set already, so it must not run before
     * RCApplication.onCreate.
     */
    private static synchronized SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RCApplication.appContext());
        }
        return sharedPreferences;
    }

    public static String getUser() {
        return getSharedPreferences().getString(USERNAME, "");
    }

    public static String getPassword() {
        return getSharedPreferences().getString(PASSWORD, "");
    }

    public static void setPassword(String pass) {
        getSharedPreferences().edit().putString(PASSWORD, pass).commit();
    }

    public static void setBackupUrl(String url) {
        Crashlytics.setString("backup_url", url);

        getSharedPreferences().edit().putString(BACKUP_URL, url).commit();
    }

    public static void setCacheSize(int size) {
        Crashlytics.setInt("cache_size", size);
        // The size is stored as a string, as a list preference stores its values; getCacheSizeMB
        // parses it back.
        getSharedPreferences().edit().putString(CACHE_SIZE, Integer.toString(size)).commit();
    }

    public static void setUser(String user) {
        Crashlytics.setUserIdentifier(user);

        getSharedPreferences().edit().putString(USERNAME, user).commit();
    }

    public static String getBackupUrl() {
        // Returns null when no URL was ever saved, and getPhotosBackup relies on that null.
        return  getSharedPreferences().getString(BACKUP_URL, null);
    }

    public static boolean getPhotosBackup() {
        return getBackupUrl() != null;
    }

    public static int getCacheSizeMB() {
        String value = getSharedPreferences().getString(CACHE_SIZE, "1024");

        // With nothing stored this parses the default, 1024; a non-numeric stored value makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(value);
    }

    public static boolean useCellularData() {
        return getSharedPreferences().getBoolean(USE_CELLULAR_DATA, false);
    }

    public static void setCameraOnlyBackup(boolean cameraOnlyBackup) {
        Crashlytics.setBool("camera_only_backup", cameraOnlyBackup);

        getSharedPreferences().edit().putBoolean(CAMERA_ONLY, cameraOnlyBackup).commit();
        BackupManager.rescanPhotos();
    }

    public static boolean getCameraOnlyBackup() {
        // Defaults to true, so camera-only backup is on until the user changes it.
        return getSharedPreferences().getBoolean(CAMERA_ONLY, true);
    }

    public static Set<String> getAlbumsToBackup() {
        // Returns an empty set when the key is absent.
        return getSharedPreferences().getStringSet(ALBUMS_TO_BACKUP, new HashSet<String>());
    }

    public static void setAlbumsToBackup(Set<String> albumsSet) {
        getSharedPreferences().edit().putStringSet(ALBUMS_TO_BACKUP, albumsSet).commit();
        BackupManager.rescanPhotos();
    }
}

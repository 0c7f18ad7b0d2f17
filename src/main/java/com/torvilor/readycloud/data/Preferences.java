/*
 * Wraps the app's default SharedPreferences as a singleton, with typed getters and setters for
 * login credentials, backup settings and the cache size. Each setter opens its own editor and
 * calls apply, so the change is visible in memory at once and reaches disk asynchronously. A
 * second group of keys holds settings under earlier names. Each such key has a reader that reports
 * absence as null or a default, and a matching clear method, so a caller can read an old value,
 * store it under the current key and then remove the old one.
 */
package com.torvilor.readycloud.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Preferences {

    /**
     * Obtained once in the constructor and shared by every accessor; getSharedPreferences hands
     * out this same instance.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Differs from PREF_USER only in letter case, yet the two are separate keys; getOldUser and
     * clearOldUser touch only this one.
     */
    private static final String PREF_OLD_USER = "username";
    private static final String PREF_USER = "userName";
    private static final String PREF_PASSWORD = "password";
    private static final String PREF_ALBUMS_TO_BACKUP = "albums_to_backup";
    /**
     * Keys marked public can be referred to outside this class, for example to react to changes on
     * the object returned by getSharedPreferences.
     */
    public static final String PREF_BACKUP_ONLY_CAMERA = "backup_only_camera";
    private static final String PREF_BACKUP_PATH = "backup_path";
    private static final String PREF_BACKUP_DEVICE = "backup_device";
    public static final String PREF_BACKUP_ENABLED = "backup_enabled";
    public static final String PREF_CACHE_SIZE = "cache_size";
    public static final String USE_CELLULAR_FOR_BACKUP = "use_cellular_for_backup";
    public static final String PREF_BACKUP_IN_BACKGROUND = "backup_in_background";
    public static final String PREF_BACKUP_MANAGED_FROM_BACKGROUND = "backup_managed_from_background";

    //old names
    private static final String OLD_PREF_USE_CAMERA_ONLY = "CameraOnly";
    private static final String OLD_PREF_BACKUP_URL = "backupUrl";
    private static final String OLD_PREF_CACHE_SIZE = "CacheSize";
    private static final String OLD_PREF_ALBUMS_TO_BACKUP = "Albums_To_Backup";
    private static final String OLD_PREF_USE_CELL_DATA = "UseCellularData";

    @Inject
    public Preferences(Context context) {
        // getDefaultSharedPreferences names the file after the package, so Preferences built from
        // any Context of the app see the same data.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getUser() {
        // Returns null when no credentials were stored or after clearCredentials.
        return sharedPreferences.getString(PREF_USER, null);
    }

    public String getOldUser() {
        return sharedPreferences.getString(PREF_OLD_USER, null);
    }

    public void storeCredentials(String user, String password) {
        // Both puts share one editor, so a single apply writes user and password together.
        sharedPreferences.edit().putString(PREF_USER, user).putString(PREF_PASSWORD, password).apply();
    }

    public void clearOldUser() {
        // Android treats putString with a null value like remove, so this deletes the key.
        sharedPreferences.edit().putString(PREF_OLD_USER, null).apply();
    }

    public String getPassword() {
        return sharedPreferences.getString(PREF_PASSWORD, null);
    }

    public boolean getCameraOnlyBackup() {
        // Defaults to true when the key was never written.
        return sharedPreferences.getBoolean(PREF_BACKUP_ONLY_CAMERA, true);
    }

    public void setCameraOnlyBackup(boolean value) {
        sharedPreferences.edit().putBoolean(PREF_BACKUP_ONLY_CAMERA, value).apply();
    }

    public Set<String> getAlbumsToBackup() {
        // Returns null, not an empty set, when nothing was saved; the set belongs to
        // SharedPreferences and must not be modified.
        return sharedPreferences.getStringSet(PREF_ALBUMS_TO_BACKUP, null);
    }

    public void setAlbumsToBackup(ArrayList<String> albums){
        // The TreeSet drops duplicates and sorts, e.g. [Camera, Screens, Camera] is saved as
        // {Camera, Screens}.
        TreeSet<String> set = new TreeSet<>();
        set.addAll(albums);
        sharedPreferences.edit().putStringSet(PREF_ALBUMS_TO_BACKUP, set).apply();
    }

    public void setBackupEnabled(boolean enabled){
        sharedPreferences.edit().putBoolean(PREF_BACKUP_ENABLED, enabled).apply();
    }

    public void setBackupFolder(long id, String path){
        // Device id and path go into one edit, so readers see both new values together.
        sharedPreferences.edit().putLong(PREF_BACKUP_DEVICE, id)
                .putString(PREF_BACKUP_PATH, path).apply();
    }

    public void setBackupIsManagedFromBackground(boolean managed) {
        sharedPreferences.edit().putBoolean(PREF_BACKUP_MANAGED_FROM_BACKGROUND, managed).apply();
    }

    public void setBackupInBackground(boolean value) {
        sharedPreferences.edit().putBoolean(PREF_BACKUP_IN_BACKGROUND, value).apply();
    }

    public boolean isBackupInBackgroundEnabled() {
        return sharedPreferences.getBoolean(PREF_BACKUP_IN_BACKGROUND, false);
    }

    public boolean isBackupManagedFromBackground() {
        return sharedPreferences.getBoolean(PREF_BACKUP_MANAGED_FROM_BACKGROUND, false);
    }

    public long getBackupDevice() {
        // Returns 0 when no backup folder was ever set.
        return sharedPreferences.getLong(PREF_BACKUP_DEVICE, 0);
    }

    public String getBackupPath() {
        return sharedPreferences.getString(PREF_BACKUP_PATH, null);
    }

    public boolean isBackupEnabled(){
        return sharedPreferences.getBoolean(PREF_BACKUP_ENABLED, false);
    }

    public void clearCredentials() {
        // Removes both keys in one edit; getUser and getPassword return null afterwards.
        sharedPreferences.edit().remove(PREF_USER).remove(PREF_PASSWORD).apply();
    }
    public String getAdminPassword(long device){
        //TODO add admin password accessor
        return null;
    }

    public long getCacheSizeMB() {
        // The size is kept as text, matching setCacheSizeMB, and parsed here; a missing or
        // non-numeric value yields 1024, e.g. "512" gives 512 but "abc" gives 1024.
        String sizeStr = sharedPreferences.getString(PREF_CACHE_SIZE, null);
        long size = 1024L; // 1 GB default
        if (sizeStr != null) {
            try {
                size = Long.parseLong(sizeStr);
            } catch(NumberFormatException nfe) {
                return size;
            }
        }
        return size;
    }

    public void setCacheSizeMB(long value) {
        // Stored as decimal text, e.g. 2048 becomes "2048", so getCacheSizeMB can parse it back.
        sharedPreferences.edit().putString(PREF_CACHE_SIZE, Long.toString(value)).apply();
    }

    public boolean useCellularData() {
        return sharedPreferences.getBoolean(USE_CELLULAR_FOR_BACKUP, false);
    }

    public void setUseCellularData(boolean value) {
        sharedPreferences.edit().putBoolean(USE_CELLULAR_FOR_BACKUP, value).apply();
    }

    public SharedPreferences getSharedPreferences() {
        // Writes made through this instance skip the typed setters, but land in the same file they
        // read from.
        return sharedPreferences;
    }

    public String getOldBackupUrl() {
        return sharedPreferences.getString(OLD_PREF_BACKUP_URL, null);
    }

    public void clearOldBackupUrl(){
        sharedPreferences.edit().remove(OLD_PREF_BACKUP_URL).apply();
    }

    public int getOldCacheSizeMB() {
        String sizeStr = sharedPreferences.getString(OLD_PREF_CACHE_SIZE, null);
        // Unlike getCacheSizeMB, a missing or unparsable old value gives 0, and parsing is as int,
        // so "2048" gives 2048 while "99999999999" exceeds int range and gives 0.
        int size = 0;
        if (sizeStr != null) {
            try {
                size = Integer.parseInt(sizeStr);
            } catch(NumberFormatException nfe) {
                return size;
            }
        }
        return size;
    }

    public void clearOldCacheSize(){
        sharedPreferences.edit().remove(OLD_PREF_CACHE_SIZE).apply();
    }

    public Set<String> getOldAlbumsToBackup() {
        return getSharedPreferences().getStringSet(OLD_PREF_ALBUMS_TO_BACKUP, null);
    }

    public void clearOldAlbumsToBackup(){
        sharedPreferences.edit().remove(OLD_PREF_ALBUMS_TO_BACKUP).apply();
    }

    public Boolean oldUseCellularData() {
        // Returns a Boolean so null can mean the old key was never written, kept apart from a
        // stored false; contains is checked first, so the false default is not what decides the
        // result.
        return sharedPreferences.contains(OLD_PREF_USE_CELL_DATA) ? sharedPreferences.getBoolean(OLD_PREF_USE_CELL_DATA, false) : null;
    }

    public void clearOldUseCellularData() {
        sharedPreferences.edit().remove(OLD_PREF_USE_CELL_DATA).apply();
    }

    public Boolean oldBackupOnlyCamera() {
        // Same three-way result as oldUseCellularData: null when the key is absent, otherwise the
        // stored value.
        return sharedPreferences.contains(OLD_PREF_USE_CAMERA_ONLY) ? sharedPreferences.getBoolean(OLD_PREF_USE_CAMERA_ONLY, true) : null;
    }

    public void clearOldBackupOnlyCamera(){
        sharedPreferences.edit().remove(OLD_PREF_USE_CAMERA_ONLY).apply();
    }

}

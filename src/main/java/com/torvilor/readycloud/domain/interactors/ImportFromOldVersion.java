/*
 * Moves data left by an earlier install into the current Preferences and media repository, all
 * inside one callable, so nothing runs until subscription. It first saves any stored old email
 * together with the current password. It then copies each old setting that is present. When the
 * old readycloud.db exists, it reads uploaded photo names from that database, scans all albums,
 * records the matching media and then deletes the file. The emitted boolean is true when
 * credentials or the database were imported.
 */
package com.torvilor.readycloud.domain.interactors;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.crashlytics.android.Crashlytics;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.backup.BackupedMediaRepository;
import com.torvilor.readycloud.data.backup.MediaData;
import com.torvilor.readycloud.data.backup.MediaLoader;
import com.torvilor.readycloud.other.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Imports auth data, backup settings and uploaded photos records from an older version of the app.
 */
public class ImportFromOldVersion extends Interactor<Boolean, Void> {

    private static final String TAG = "ImportFromOldVersion";

    private final Preferences preferences;

    private final Context context;

    private final BackupedMediaRepository mediaRepository;

    @Inject
    ImportFromOldVersion(
            @Named("IOScheduler") Scheduler executionScheduler,
            @Named("UIScheduler") Scheduler observationScheduler,
            Context context,
            Preferences preferences,
            BackupedMediaRepository mediaRepository
    ) {
        super(executionScheduler, observationScheduler);
        this.preferences = preferences;
        this.context = context;
        this.mediaRepository = mediaRepository;
    }

    private File getDbFile() {
        // Lives in Context.getFilesDir(); shouldImport, importUploadedPhotos and the later delete
        // all use this path.
        return new File(context.getFilesDir(), "readycloud.db");
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(Void nothing) {
        return Observable.fromCallable(() -> {
            boolean imported = false;
            String email = preferences.getOldUser();
            // A null email means no old login was stored. Otherwise the email is saved with the
            // password already stored, and the old entry is cleared so a second run skips this
            // step.
            if (email != null) {
                preferences.storeCredentials(email, preferences.getPassword());
                preferences.clearOldUser();
                imported = true;
            }

            // Importing settings never changes the returned flag, even when values were copied.
            importUserSettings();

            if (shouldImport()) {
                Set<String> uploaded = importUploadedPhotos();

                Set<MediaData> allMedia = new HashSet<>();
                Set<MediaData> otherMedia = new HashSet<>();

                MediaLoader loader = new MediaLoader(context, mediaRepository, allMedia, otherMedia);
                // allMedia is read only after scan returns, and every album from getAllAlbums is
                // passed in.
                loader.scan(new HashSet<>(Arrays.asList(loader.getAllAlbums())));

                for (MediaData m : allMedia) {
                    // Compares the value PathUtils.fileName gives for each media path against the
                    // names read from the old photos table; only matches are added to the
                    // repository.
                    if (uploaded.contains(PathUtils.fileName(m.getFilePath()))) {
                        mediaRepository.add(m);
                    }
                }

                // Removing the file makes shouldImport false afterwards, so the scan and matching
                // run once; the result of delete is not checked.
                getDbFile().delete();

                imported = true;
            }
            return imported;

        }).doOnError(Crashlytics::logException);
    }

    private void importUserSettings() {
        int oldCacheSize = preferences.getOldCacheSizeMB();
        // Zero counts as no old value, so an old cache size of 0 is never copied.
        if (oldCacheSize != 0) {
            preferences.setCacheSizeMB(oldCacheSize);
            preferences.clearOldCacheSize();
        }

        Set<String> albumsToBackup = preferences.getOldAlbumsToBackup();
        // Null means no old album set was stored; a present set is copied into a list and the old
        // key is cleared.
        if (albumsToBackup != null) {
            preferences.setAlbumsToBackup(new ArrayList<>(albumsToBackup));
            preferences.clearOldAlbumsToBackup();
        }

        // The boxed Boolean lets null mean absent, so a stored false is still copied.
        Boolean useCellularData = preferences.oldUseCellularData();
        if (useCellularData != null) {
            preferences.setUseCellularData(useCellularData);
            preferences.clearOldUseCellularData();
        }

        Boolean backupOnlyCamera = preferences.oldBackupOnlyCamera();
        if (backupOnlyCamera != null) {
            preferences.setCameraOnlyBackup(backupOnlyCamera);
            preferences.clearOldBackupOnlyCamera();
        }
    }

    private Set<String> importUploadedPhotos() {
        HashSet<String> set = new HashSet<>();
        // Opens the file read-only. If opening or querying throws SQLiteException, the trace is
        // printed and whatever names were collected so far, possibly none, are returned.
        try (final SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbFile().getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY)) {
            try (Cursor selectCursor = db.rawQuery(
                    "SELECT name FROM photos INNER JOIN uploaded_photos ON _id = photo_id", null)) {

                // Walks the rows from the first one; an empty result leaves the set empty.
                for (boolean hasItem = selectCursor.moveToFirst(); hasItem; hasItem = selectCursor.moveToNext()) {
                    set.add(selectCursor.getString(0));
                }

            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return set;
    }

    /**
     * Checks only that the file exists, not what tables it holds.
     */
    public boolean shouldImport() {
        return getDbFile().exists();
    }
}

/*
 * Supplies the data-layer objects of the graph: the app Context, an ObjectBox store with the cache
 * manager and media repository built on it, a cookie jar, the local files folder and cache size, a
 * logger, a file-to-stream opener, the caching proxy and two Rx schedulers. Methods marked
 * @Singleton yield one shared instance per component, and the rest run again on every injection.
 * Each provider parameter is resolved from the graph, so the constructor's context reaches the
 * context-taking providers through providesContext.
 */
package com.torvilor.readycloud.di;

import android.content.Context;
import android.net.Uri;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.CachingProxy;
import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.backup.BackupedMediaRepository;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.data.model.objectbox.MyObjectBox;
import com.torvilor.readycloud.data.model.objectbox.ObjectBoxCacheManager;
import com.torvilor.readycloud.data.model.objectbox.ObjectBoxMediaRepository;
import com.torvilor.readycloud.data.model.objectbox.ObjectBoxModelFabric;
import com.torvilor.readycloud.other.utils.AndroidLogger;
import com.torvilor.readycloud.other.utils.File2Stream;
import com.torvilor.readycloud.other.utils.Logger;

import dagger.Module;
import dagger.Provides;

import io.objectbox.BoxStore;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Module
public class ModelModule {

    /**
     * The only Context in the graph; every provider that takes a Context receives this one.
     */
    private final Context appContext;

    public ModelModule(Context context) {
        this.appContext = context;
    }

    @Provides
    @Singleton
    Context providesContext() {
        return appContext;
    }

    /**
     * Unscoped, so each injection builds a new jar with its own in-memory SetCookieCache over a
     * SharedPreferences-backed persistor.
     */
    @Provides
    ClearableCookieJar providesCookieJar(Context context) {
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
    }

    /**
     * One BoxStore, shared by the cache manager and the media repository below.
     */
    @Provides
    @Singleton
    BoxStore providesBoxStore(Context context) {
        return MyObjectBox.builder().androidContext(context).build();
    }

    @Provides
    @Singleton
    CacheManager providesCacheManager(LocalFilesManager filesManager, BoxStore boxStore) {
        return new ObjectBoxCacheManager(boxStore, filesManager);
    }

    @Provides
    @Singleton
    BackupedMediaRepository providesMediaRepository(BoxStore boxStore) {
        return new ObjectBoxMediaRepository(boxStore);
    }

    @Provides
    @Singleton
    ModelFabric providesModelFabric() {
        return new ObjectBoxModelFabric();
    }

    @Provides
    @Singleton
    @Named("LocalFilesFolder")
    String providesLocalFilesFolder(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // directory is then used, so a path is always returned.
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            filesDir = context.getFilesDir();
        }
        return filesDir.getAbsolutePath();
    }

    @Provides
    @Named("LocalFilesCacheSizeMB")
    long providesLocalFilesCacheSizeMB(Preferences preferences) {
        return preferences.getCacheSizeMB();
    }

    @Provides
    @Singleton
    Logger providesLogger() {
        return new AndroidLogger();
    }

    @Provides
    @Singleton
    File2Stream providesFile2Stream(Context context) {
        return file -> {
            Uri uri = Uri.fromFile(file);
            return context.getContentResolver().openInputStream(uri);
        };
    }

    @Provides
    @Singleton
    CachingProxy providesCachingProxy(LocalFilesManager filesManager) {
        // The value 8790 is passed as the first constructor argument; as a singleton, only one
        // CachingProxy is built with it.
        return new CachingProxy(8790, filesManager);
    }

    @Provides
    @Named("IOScheduler")
    Scheduler providesIOScheduler() {
        return Schedulers.io();
    }

    @Provides
    @Named("UIScheduler")
    Scheduler providesUIScheduler() {
        return AndroidSchedulers.mainThread();
    }
}

/*
 * Supplies the cache size in megabytes by reading Preferences through
 * ModelModule.providesLocalFilesCacheSizeMB. A fresh Preferences is taken from its provider on
 * each get(), so each call reads the value anew.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.data.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelModule_ProvidesLocalFilesCacheSizeMBFactory implements Factory<Long> {
    private final ModelModule module;
    private final Provider<Preferences> preferencesProvider;

    public ModelModule_ProvidesLocalFilesCacheSizeMBFactory(ModelModule module, Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Long get() {
        return provideInstance(module, preferencesProvider);
    }

    public static Long provideInstance(ModelModule module, Provider<Preferences> preferencesProvider) {
        // The primitive long from the proxy method is autoboxed into the Long that this Factory
        // type returns.
        return proxyProvidesLocalFilesCacheSizeMB(module, preferencesProvider.get());
    }

    public static ModelModule_ProvidesLocalFilesCacheSizeMBFactory create(ModelModule module, Provider<Preferences> preferencesProvider) {
        return new ModelModule_ProvidesLocalFilesCacheSizeMBFactory(module, preferencesProvider);
    }

    /**
     * A primitive long cannot be null, so unlike the other factories this one does no null check.
     */
    public static long proxyProvidesLocalFilesCacheSizeMB(ModelModule instance, Preferences preferences) {
        return instance.providesLocalFilesCacheSizeMB(preferences);
    }
}

/*
 * Supplies a CacheManager by passing a LocalFilesManager and a BoxStore, both pulled from their
 * providers on each get(), to ModelModule.providesCacheManager. Nothing is cached here, so every
 * get() asks both providers again and builds a new manager. The static create method builds the
 * factory, while provideInstance and proxyProvidesCacheManager let callers obtain a manager
 * without holding a factory.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.LocalFilesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class ModelModule_ProvidesCacheManagerFactory implements Factory<CacheManager> {
    private final ModelModule module;
    private final Provider<LocalFilesManager> localFilesManagerProvider;
    private final Provider<BoxStore> boxStoreProvider;

    public ModelModule_ProvidesCacheManagerFactory(ModelModule module, Provider<LocalFilesManager> localFilesManagerProvider, Provider<BoxStore> boxStoreProvider) {
        this.module = module;
        this.localFilesManagerProvider = localFilesManagerProvider;
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public CacheManager get() {
        return provideInstance(module, localFilesManagerProvider, boxStoreProvider);
    }

    public static CacheManager provideInstance(ModelModule module, Provider<LocalFilesManager> localFilesManagerProvider, Provider<BoxStore> boxStoreProvider) {
        // The files manager is resolved before the box store, and each is requested again on every
        // call.
        return proxyProvidesCacheManager(module, localFilesManagerProvider.get(), boxStoreProvider.get());
    }

    public static ModelModule_ProvidesCacheManagerFactory create(ModelModule module, Provider<LocalFilesManager> localFilesManagerProvider, Provider<BoxStore> boxStoreProvider) {
        return new ModelModule_ProvidesCacheManagerFactory(module, localFilesManagerProvider, boxStoreProvider);
    }

    public static CacheManager proxyProvidesCacheManager(ModelModule instance, LocalFilesManager filesManager, BoxStore boxStore) {
        // A null from the module is turned into a NullPointerException carrying this message
        // rather than being handed to dependents.
        return Preconditions.checkNotNull(instance.providesCacheManager(filesManager, boxStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}

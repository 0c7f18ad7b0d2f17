/*
 * Supplies a BackupedMediaRepository by taking a BoxStore from its provider on each get() and
 * passing it to ModelModule.providesMediaRepository. No repository is stored here, so every get()
 * builds a new one. The store it receives depends on how the BoxStore provider was set up.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.data.backup.BackupedMediaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class ModelModule_ProvidesMediaRepositoryFactory implements Factory<BackupedMediaRepository> {
    private final ModelModule module;
    private final Provider<BoxStore> boxStoreProvider;

    public ModelModule_ProvidesMediaRepositoryFactory(ModelModule module, Provider<BoxStore> boxStoreProvider) {
        this.module = module;
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public BackupedMediaRepository get() {
        return provideInstance(module, boxStoreProvider);
    }

    public static BackupedMediaRepository provideInstance(ModelModule module, Provider<BoxStore> boxStoreProvider) {
        // The store is fetched at call time, so a provider that caches the store makes every
        // repository share it.
        return proxyProvidesMediaRepository(module, boxStoreProvider.get());
    }

    public static ModelModule_ProvidesMediaRepositoryFactory create(ModelModule module, Provider<BoxStore> boxStoreProvider) {
        return new ModelModule_ProvidesMediaRepositoryFactory(module, boxStoreProvider);
    }

    public static BackupedMediaRepository proxyProvidesMediaRepository(ModelModule instance, BoxStore boxStore) {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.providesMediaRepository(boxStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}

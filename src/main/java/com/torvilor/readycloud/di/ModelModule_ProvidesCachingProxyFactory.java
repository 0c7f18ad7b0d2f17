/*
 * Supplies a CachingProxy by fetching a LocalFilesManager from its provider and passing it to
 * ModelModule.providesCachingProxy. The factory holds only the module and that provider, so every
 * get() builds a new proxy unless something outside this class caches the result. A null from the
 * module fails at once through checkNotNull.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.data.CachingProxy;
import com.torvilor.readycloud.data.LocalFilesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvidesCachingProxyFactory implements Factory<CachingProxy> {
    private final ModelModule module;
    private final Provider<LocalFilesManager> localFilesManagerProvider;

    public ModelModule_ProvidesCachingProxyFactory(ModelModule module, Provider<LocalFilesManager> localFilesManagerProvider) {
        this.module = module;
        this.localFilesManagerProvider = localFilesManagerProvider;
    }

    @Override
    public CachingProxy get() {
        return provideInstance(module, localFilesManagerProvider);
    }

    public static CachingProxy provideInstance(ModelModule module, Provider<LocalFilesManager> localFilesManagerProvider) {
        // The files manager is fetched at call time rather than when the factory is constructed.
        return proxyProvidesCachingProxy(module, localFilesManagerProvider.get());
    }

    public static ModelModule_ProvidesCachingProxyFactory create(ModelModule module, Provider<LocalFilesManager> localFilesManagerProvider) {
        return new ModelModule_ProvidesCachingProxyFactory(module, localFilesManagerProvider);
    }

    public static CachingProxy proxyProvidesCachingProxy(ModelModule instance, LocalFilesManager filesManager) {
        return Preconditions.checkNotNull(instance.providesCachingProxy(filesManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}

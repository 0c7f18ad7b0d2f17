/*
 * Supplies the local files folder path by resolving a Context on each get() and calling
 * ModelModule.providesLocalFilesFolder. The class holds no cached string, so each get() runs the
 * directory lookup again unless the result is cached outside this class.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvidesLocalFilesFolderFactory implements Factory<String> {
    private final ModelModule module;
    private final Provider<Context> contextProvider;

    public ModelModule_ProvidesLocalFilesFolderFactory(ModelModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public String get() {
        return provideInstance(module, contextProvider);
    }

    public static String provideInstance(ModelModule module, Provider<Context> contextProvider) {
        return proxyProvidesLocalFilesFolder(module, contextProvider.get());
    }

    public static ModelModule_ProvidesLocalFilesFolderFactory create(ModelModule module, Provider<Context> contextProvider) {
        return new ModelModule_ProvidesLocalFilesFolderFactory(module, contextProvider);
    }

    public static String proxyProvidesLocalFilesFolder(ModelModule instance, Context context) {
        // The module falls back to the internal files directory, and a null path would still stop
        // here with a NullPointerException.
        return Preconditions.checkNotNull(instance.providesLocalFilesFolder(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies a File2Stream by resolving a Context on each get() and handing it to
 * ModelModule.providesFile2Stream. That method returns a lambda holding the context, so each get()
 * gives a new opener unless the result is cached outside this class.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import com.torvilor.readycloud.other.utils.File2Stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvidesFile2StreamFactory implements Factory<File2Stream> {
    private final ModelModule module;
    private final Provider<Context> contextProvider;

    public ModelModule_ProvidesFile2StreamFactory(ModelModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public File2Stream get() {
        return provideInstance(module, contextProvider);
    }

    public static File2Stream provideInstance(ModelModule module, Provider<Context> contextProvider) {
        return proxyProvidesFile2Stream(module, contextProvider.get());
    }

    public static ModelModule_ProvidesFile2StreamFactory create(ModelModule module, Provider<Context> contextProvider) {
        return new ModelModule_ProvidesFile2StreamFactory(module, contextProvider);
    }

    public static File2Stream proxyProvidesFile2Stream(ModelModule instance, Context context) {
        // A null opener from the module becomes a NullPointerException here.
        return Preconditions.checkNotNull(instance.providesFile2Stream(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

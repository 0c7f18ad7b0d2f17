/*
 * Supplies a BoxStore by calling ModelModule.providesBoxStore with a Context that is taken from
 * the context provider at the moment of each get(). The class keeps no instance of its own, so
 * every get() runs the module method again. Any sharing of one store relies on caching done
 * outside this class.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class ModelModule_ProvidesBoxStoreFactory implements Factory<BoxStore> {
    private final ModelModule module;
    private final Provider<Context> contextProvider;

    public ModelModule_ProvidesBoxStoreFactory(ModelModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BoxStore get() {
        return provideInstance(module, contextProvider);
    }

    public static BoxStore provideInstance(ModelModule module, Provider<Context> contextProvider) {
        return proxyProvidesBoxStore(module, contextProvider.get());
    }

    public static ModelModule_ProvidesBoxStoreFactory create(ModelModule module, Provider<Context> contextProvider) {
        return new ModelModule_ProvidesBoxStoreFactory(module, contextProvider);
    }

    public static BoxStore proxyProvidesBoxStore(ModelModule instance, Context context) {
        // Throws a NullPointerException with this message if the module returns null, so a null
        // store never enters the graph.
        return Preconditions.checkNotNull(instance.providesBoxStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

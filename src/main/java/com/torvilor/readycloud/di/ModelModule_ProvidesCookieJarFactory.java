/*
 * Supplies a ClearableCookieJar by resolving a Context on each get() and passing it to
 * ModelModule.providesCookieJar. No instance is kept, so each get() yields a new jar. This matches
 * the unscoped module method.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvidesCookieJarFactory implements Factory<ClearableCookieJar> {
    private final ModelModule module;
    private final Provider<Context> contextProvider;

    public ModelModule_ProvidesCookieJarFactory(ModelModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ClearableCookieJar get() {
        return provideInstance(module, contextProvider);
    }

    public static ClearableCookieJar provideInstance(ModelModule module, Provider<Context> contextProvider) {
        return proxyProvidesCookieJar(module, contextProvider.get());
    }

    public static ModelModule_ProvidesCookieJarFactory create(ModelModule module, Provider<Context> contextProvider) {
        return new ModelModule_ProvidesCookieJarFactory(module, contextProvider);
    }

    public static ClearableCookieJar proxyProvidesCookieJar(ModelModule instance, Context context) {
        // Throws a NullPointerException with this message if the module ever returns null.
        return Preconditions.checkNotNull(instance.providesCookieJar(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

package com.torvilor.readycloud.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the application Context held by ModelModule.
 */
public final class ModelModule_ProvidesContextFactory implements Factory<Context> {
  private final ModelModule module;

  public ModelModule_ProvidesContextFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each get asks the module again; nothing is cached here.
    return provideInstance(module);
  }

  public static Context provideInstance(ModelModule module) {
    return proxyProvidesContext(module);
  }

  public static ModelModule_ProvidesContextFactory create(ModelModule module) {
    return new ModelModule_ProvidesContextFactory(module);
  }

  public static Context proxyProvidesContext(ModelModule instance) {
    // If providesContext returns null, this throws a NullPointerException with this message at
    // injection time.
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

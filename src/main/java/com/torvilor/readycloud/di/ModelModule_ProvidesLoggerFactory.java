package com.torvilor.readycloud.di;

import com.torvilor.readycloud.other.utils.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Logger; ModelModule makes a new AndroidLogger on each call.
 */
public final class ModelModule_ProvidesLoggerFactory implements Factory<Logger> {
  private final ModelModule module;

  public ModelModule_ProvidesLoggerFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    // No caching here, so each injection gets the module's next Logger.
    return provideInstance(module);
  }

  public static Logger provideInstance(ModelModule module) {
    return proxyProvidesLogger(module);
  }

  public static ModelModule_ProvidesLoggerFactory create(ModelModule module) {
    return new ModelModule_ProvidesLoggerFactory(module);
  }

  public static Logger proxyProvidesLogger(ModelModule instance) {
    // A null from providesLogger fails here with a NullPointerException instead of reaching the
    // injected field.
    return Preconditions.checkNotNull(instance.providesLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

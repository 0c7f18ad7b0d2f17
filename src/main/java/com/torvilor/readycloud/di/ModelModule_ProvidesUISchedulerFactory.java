/*
 * Supplies the rx Scheduler that ModelModule returns from providesUIScheduler. Each get() passes
 * through provideInstance to proxyProvidesUIScheduler, which calls the module method again.
 */
package com.torvilor.readycloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class ModelModule_ProvidesUISchedulerFactory implements Factory<Scheduler> {
  private final ModelModule module;

  public ModelModule_ProvidesUISchedulerFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ModelModule module) {
    return proxyProvidesUIScheduler(module);
  }

  public static ModelModule_ProvidesUISchedulerFactory create(ModelModule module) {
    return new ModelModule_ProvidesUISchedulerFactory(module);
  }

  public static Scheduler proxyProvidesUIScheduler(ModelModule instance) {
    // A null from providesUIScheduler becomes a NullPointerException carrying this message instead
    // of being injected.
    return Preconditions.checkNotNull(instance.providesUIScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

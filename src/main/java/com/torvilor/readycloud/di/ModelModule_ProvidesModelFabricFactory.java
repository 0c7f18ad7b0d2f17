/*
 * Supplies the ModelFabric that ModelModule builds, so the injector can request it through get().
 * Each get() goes get → provideInstance → proxyProvidesModelFabric, which calls
 * providesModelFabric again on the held module.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.data.model.ModelFabric;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModule_ProvidesModelFabricFactory implements Factory<ModelFabric> {
  private final ModelModule module;

  public ModelModule_ProvidesModelFabricFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public ModelFabric get() {
    return provideInstance(module);
  }

  public static ModelFabric provideInstance(ModelModule module) {
    return proxyProvidesModelFabric(module);
  }

  public static ModelModule_ProvidesModelFabricFactory create(ModelModule module) {
    return new ModelModule_ProvidesModelFabricFactory(module);
  }

  public static ModelFabric proxyProvidesModelFabric(ModelModule instance) {
    // If providesModelFabric returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches an injection site.
    return Preconditions.checkNotNull(instance.providesModelFabric(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

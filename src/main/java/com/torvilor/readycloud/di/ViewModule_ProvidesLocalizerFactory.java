/*
 * Builds the Localizer binding by fetching a Context from contextProvider and passing it to
 * ViewModule.providesLocalizer, and null-checks the result before returning it. The factory itself
 * keeps only the module and the provider.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import com.torvilor.readycloud.other.utils.Localizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvidesLocalizerFactory implements Factory<Localizer> {
  private final ViewModule module;

  private final Provider<Context> contextProvider;

  public ViewModule_ProvidesLocalizerFactory(ViewModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Localizer get() {
    return provideInstance(module, contextProvider);
  }

  public static Localizer provideInstance(ViewModule module, Provider<Context> contextProvider) {
    // The Context is looked up on every call, so it is whatever the provider yields at that
    // moment.
    return proxyProvidesLocalizer(module, contextProvider.get());
  }

  public static ViewModule_ProvidesLocalizerFactory create(ViewModule module, Provider<Context> contextProvider) {
    return new ViewModule_ProvidesLocalizerFactory(module, contextProvider);
  }

  public static Localizer proxyProvidesLocalizer(ViewModule instance, Context context) {
    // A null from providesLocalizer throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesLocalizer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

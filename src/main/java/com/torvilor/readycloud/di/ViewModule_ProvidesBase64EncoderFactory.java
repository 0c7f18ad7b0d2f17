/*
 * Supplies Base64Helper by calling ViewModule.providesBase64Encoder each time get() runs. The
 * method takes no inputs, so only the module is held. Any reuse of a single instance comes from
 * the component's singleton scoping, not from this class.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.other.utils.Base64Helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModule_ProvidesBase64EncoderFactory implements Factory<Base64Helper> {
  private final ViewModule module;

  public ViewModule_ProvidesBase64EncoderFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public Base64Helper get() {
    return provideInstance(module);
  }

  public static Base64Helper provideInstance(ViewModule module) {
    return proxyProvidesBase64Encoder(module);
  }

  public static ViewModule_ProvidesBase64EncoderFactory create(ViewModule module) {
    return new ViewModule_ProvidesBase64EncoderFactory(module);
  }

  public static Base64Helper proxyProvidesBase64Encoder(ViewModule instance) {
    // A null helper from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesBase64Encoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

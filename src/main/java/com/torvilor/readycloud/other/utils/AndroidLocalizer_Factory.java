/*
 * Dagger factory for AndroidLocalizer that asks its Provider for a Context each time an instance
 * is requested, not when the factory is built.
 */
package com.torvilor.readycloud.other.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidLocalizer_Factory implements Factory<AndroidLocalizer> {
  private final Provider<Context> contextProvider;

  public AndroidLocalizer_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidLocalizer get() {  
    return provideInstance(contextProvider);
  }

  public static AndroidLocalizer provideInstance(Provider<Context> contextProvider) {  
    // Each call fetches a Context and returns a new localizer; nothing is cached here.
    return new AndroidLocalizer(contextProvider.get());
  }

  public static AndroidLocalizer_Factory create(Provider<Context> contextProvider) {  
    return new AndroidLocalizer_Factory(contextProvider);
  }

  /**
   * Builds directly from a Context the caller already holds.
   */
  public static AndroidLocalizer newAndroidLocalizer(Context context) {  
    return new AndroidLocalizer(context);
  }
}

/*
 * Dagger factory for Preferences: get and provideInstance take a Context from the provider on each
 * call and build a new Preferences with it, while newPreferences does the same with a Context
 * passed in directly. Any reuse of a single instance has to come from the component, not from this
 * class.
 */
package com.torvilor.readycloud.data;

import android.content.Context;

import dagger.internal.Factory;

public final class Preferences_Factory
    implements Factory<Preferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public Preferences_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return
        provideInstance(contextProvider);
  }

  public static Preferences provideInstance(javax.inject.Provider<Context> contextProvider) {
    return new Preferences(contextProvider.get());
  }

  public static Preferences_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new Preferences_Factory(contextProvider);
  }

  public static Preferences newPreferences(Context context) {
    return new Preferences(context);
  }
}

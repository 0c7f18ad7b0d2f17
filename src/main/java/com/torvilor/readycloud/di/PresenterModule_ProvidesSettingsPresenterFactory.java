/*
 * Wires SettingsPresenter from a SettingsPresenterImpl. get() delegates to provideInstance, which
 * takes the implementation from presenterProvider and returns the result of
 * PresenterModule.providesSettingsPresenter after a null check.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.settings.SettingsPresenter;
import com.torvilor.readycloud.presentation.settings.SettingsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesSettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final PresenterModule module;
  private final Provider<SettingsPresenterImpl> presenterProvider;

  public PresenterModule_ProvidesSettingsPresenterFactory(PresenterModule module, Provider<SettingsPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Each call repeats the full lookup; the factory caches no instance.
    return provideInstance(module, presenterProvider);
  }

  public static SettingsPresenter provideInstance(PresenterModule module, Provider<SettingsPresenterImpl> presenterProvider) {
    return proxyProvidesSettingsPresenter(module, presenterProvider.get());
  }

  /**
   * Builds a factory without resolving anything; the provider is first asked only when get() runs.
   */
  public static PresenterModule_ProvidesSettingsPresenterFactory create(PresenterModule module, Provider<SettingsPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvidesSettingsPresenterFactory(module, presenterProvider);
  }

  public static SettingsPresenter proxyProvidesSettingsPresenter(PresenterModule instance,
      SettingsPresenterImpl presenter) {
    // A null from providesSettingsPresenter becomes a NullPointerException carrying this message,
    // so callers never receive a null SettingsPresenter.
    return Preconditions.checkNotNull(instance.providesSettingsPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger members injector that fills SettingsFragment's presenter field. injectMembers asks the
 * provider for a presenter on each call and passes it to the static injectPresenter.
 */
package com.torvilor.readycloud.presentation.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    // Assigns the field directly, so SettingsFragment.presenter must be accessible from this
    // package and not private.
    instance.presenter = presenter;
  }

}

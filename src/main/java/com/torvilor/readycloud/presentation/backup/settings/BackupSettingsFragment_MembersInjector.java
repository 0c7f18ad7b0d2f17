/*
 * Fills the presenter field of a BackupSettingsFragment. injectMembers takes one presenter from
 * the provider on each call and assigns it through injectPresenter, which other code can also call
 * directly. The field must stay non-private and in this package for that assignment to compile.
 */
package com.torvilor.readycloud.presentation.backup.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupSettingsFragment_MembersInjector implements MembersInjector<BackupSettingsFragment> {
  private final Provider<BackupSettingsPresenter> presenterProvider;

  public BackupSettingsFragment_MembersInjector(Provider<BackupSettingsPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BackupSettingsFragment> create(Provider<BackupSettingsPresenter> presenterProvider) {
    return new BackupSettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BackupSettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BackupSettingsFragment instance, BackupSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}

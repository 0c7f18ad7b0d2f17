/*
 * Sets the presenter field of SelectBackupFolderActivity for Dagger. injectMembers takes one
 * presenter from the provider per call and hands it to the static injectPresenter, which writes
 * the package-private field directly.
 */
package com.torvilor.readycloud.presentation.backup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectBackupFolderActivity_MembersInjector implements MembersInjector<SelectBackupFolderActivity> {
  private final Provider<SelectBackupFolderPresenter> presenterProvider;

  public SelectBackupFolderActivity_MembersInjector(Provider<SelectBackupFolderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectBackupFolderActivity> create(Provider<SelectBackupFolderPresenter> presenterProvider) {
    return new SelectBackupFolderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectBackupFolderActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites any presenter the field already holds.
   */
  public static void injectPresenter(SelectBackupFolderActivity instance, SelectBackupFolderPresenter presenter) {
    instance.presenter = presenter;
  }
}

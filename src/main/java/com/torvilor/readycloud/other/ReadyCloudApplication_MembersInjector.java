/*
 * Dagger members injector that sets ReadyCloudApplication's package-private backupManager field
 * from a Provider. injectMembers takes a value from the Provider on each call and passes it to the
 * static setter, which callers can also use directly.
 */
package com.torvilor.readycloud.other;

import com.torvilor.readycloud.data.backup.BackupManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadyCloudApplication_MembersInjector implements MembersInjector<ReadyCloudApplication> {
  private final Provider<BackupManager> backupManagerProvider;

  public ReadyCloudApplication_MembersInjector(Provider<BackupManager> backupManagerProvider) {
    this.backupManagerProvider = backupManagerProvider;
  }

  public static MembersInjector<ReadyCloudApplication> create(Provider<BackupManager> backupManagerProvider) {
    return new ReadyCloudApplication_MembersInjector(backupManagerProvider);
  }

  @Override
  public void injectMembers(ReadyCloudApplication instance) {
    injectBackupManager(instance, backupManagerProvider.get());
  }

  /**
   * Writes the field directly, so that field must stay non-private and in this package.
   */
  public static void injectBackupManager(ReadyCloudApplication instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }
}

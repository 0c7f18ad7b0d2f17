/*
 * Dagger members injector for ReadyCloudService that fills its three package-private fields from
 * Providers. injectMembers asks each Provider for a value in a fixed order (backup manager,
 * client, then preferences) and hands each value to a static setter. The setters can also be
 * called one at a time, and create is a static factory equal to the constructor.
 */
package com.torvilor.readycloud.other;

import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadyCloudService_MembersInjector implements MembersInjector<ReadyCloudService> {
  private final Provider<BackupManager> backupManagerProvider;
  private final Provider<ReadyCloudClient> readyCloudClientProvider;
  private final Provider<Preferences> preferencesProvider;

  /**
   * Providers are stored, not resolved. get() runs only inside injectMembers, so one injector can
   * fill many service instances.
   */
  public ReadyCloudService_MembersInjector(Provider<BackupManager> backupManagerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    this.backupManagerProvider = backupManagerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ReadyCloudService> create(Provider<BackupManager> backupManagerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    return new ReadyCloudService_MembersInjector(backupManagerProvider, readyCloudClientProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ReadyCloudService instance) {
    injectBackupManager(instance, backupManagerProvider.get());
    injectReadyCloudClient(instance, readyCloudClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Each setter writes the field directly, so the target fields must stay non-private and in this
   * package.
   */
  public static void injectBackupManager(ReadyCloudService instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }

  public static void injectReadyCloudClient(ReadyCloudService instance, ReadyCloudClient readyCloudClient) {
    instance.readyCloudClient = readyCloudClient;
  }

  public static void injectPreferences(ReadyCloudService instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

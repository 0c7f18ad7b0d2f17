/*
 * Dagger factory that builds BackupManager from four providers. get calls provideInstance, which
 * takes one value from each provider and constructs a new manager on every call; this factory
 * keeps no instance of its own. create wraps the providers, and newBackupManager builds directly
 * from ready values.
 */
package com.torvilor.readycloud.data.backup;

import android.content.Context;

import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupManager_Factory implements Factory<BackupManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  private final Provider<BackupedMediaRepository> mediaRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public BackupManager_Factory(
      Provider<Context> contextProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<BackupedMediaRepository> mediaRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call runs the constructor again, which registers another network receiver, login listener
   * and preference listener.
   */
  @Override
  public BackupManager get() {
    return provideInstance(
        contextProvider, readyCloudClientProvider, mediaRepositoryProvider, preferencesProvider);
  }

  /**
   * Provider values are taken in constructor order: context, client, repository, preferences.
   */
  public static BackupManager provideInstance(
      Provider<Context> contextProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<BackupedMediaRepository> mediaRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new BackupManager(
        contextProvider.get(),
        readyCloudClientProvider.get(),
        mediaRepositoryProvider.get(),
        preferencesProvider.get());
  }

  public static BackupManager_Factory create(
      Provider<Context> contextProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<BackupedMediaRepository> mediaRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new BackupManager_Factory(
        contextProvider, readyCloudClientProvider, mediaRepositoryProvider, preferencesProvider);
  }

  /**
   * Skips the providers, but the constructor's registrations happen just the same.
   */
  public static BackupManager newBackupManager(
      Context context,
      ReadyCloudClient readyCloudClient,
      BackupedMediaRepository mediaRepository,
      Preferences preferences) {
    return new BackupManager(context, readyCloudClient, mediaRepository, preferences);
  }
}

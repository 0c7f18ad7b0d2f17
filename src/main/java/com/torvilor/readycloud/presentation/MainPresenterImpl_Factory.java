package com.torvilor.readycloud.presentation;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.domain.interactors.ImportFromOldVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MainPresenterImpl from its six collaborators.
 */
public final class MainPresenterImpl_Factory implements Factory<MainPresenterImpl> {
  /**
   * There is one provider per MainPresenterImpl constructor parameter, in constructor order.
   */
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  private final Provider<ImportFromOldVersion> importFromOldVersionProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Only stores the providers; nothing is built until get.
   */
  public MainPresenterImpl_Factory(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<ImportFromOldVersion> importFromOldVersionProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<Preferences> preferencesProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.importFromOldVersionProvider = importFromOldVersionProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MainPresenterImpl get() {
    // Every call builds a new presenter; nothing is cached here.
    return provideInstance(errorHandlerProvider, readyCloudClientProvider,
        importFromOldVersionProvider, cacheManagerProvider, backupManagerProvider,
        preferencesProvider);
  }

  public static MainPresenterImpl provideInstance(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<ImportFromOldVersion> importFromOldVersionProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<Preferences> preferencesProvider) {
    // Each provider's get runs once per presenter, so unscoped dependencies are new each time. The
    // argument order must match the constructor.
    return new MainPresenterImpl(errorHandlerProvider.get(), readyCloudClientProvider.get(),
        importFromOldVersionProvider.get(), cacheManagerProvider.get(),
        backupManagerProvider.get(), preferencesProvider.get());
  }

  /**
   * Wraps the providers without calling them.
   */
  public static MainPresenterImpl_Factory create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<ImportFromOldVersion> importFromOldVersionProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<Preferences> preferencesProvider) {
    return new MainPresenterImpl_Factory(errorHandlerProvider, readyCloudClientProvider,
        importFromOldVersionProvider, cacheManagerProvider, backupManagerProvider,
        preferencesProvider);
  }

  /**
   * For callers that already hold the six instances; it bypasses the providers. It is public while
   * the constructor is package-private.
   */
  public static MainPresenterImpl newMainPresenterImpl(
      ErrorHandler errorHandler,
      ReadyCloudClient readyCloudClient,
      ImportFromOldVersion importFromOldVersion,
      CacheManager cacheManager,
      BackupManager backupManager,
      Preferences preferences) {
    return new MainPresenterImpl(errorHandler, readyCloudClient, importFromOldVersion,
        cacheManager, backupManager, preferences);
  }
}

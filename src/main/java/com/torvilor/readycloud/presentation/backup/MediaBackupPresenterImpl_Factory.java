/*
 * Builds MediaBackupPresenterImpl for Dagger from four providers of its constructor dependencies.
 * get and provideInstance take one value from each provider and pass them to the constructor, so
 * every call returns a new presenter; whether the dependencies themselves are shared depends on
 * how the providers are scoped. create wraps the providers in a factory, and
 * newMediaBackupPresenterImpl accepts values that are already resolved.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.domain.interactors.GetBackupDestination;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaBackupPresenterImpl_Factory implements Factory<MediaBackupPresenterImpl> {
  /**
   * Providers are stored instead of values, so no dependency is resolved until get is called.
   */
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  private final Provider<GetBackupDestination> getBackupDestinationProvider;

  public MediaBackupPresenterImpl_Factory(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<GetBackupDestination> getBackupDestinationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.getBackupDestinationProvider = getBackupDestinationProvider;
  }

  @Override
  public MediaBackupPresenterImpl get() {
    return provideInstance(errorHandlerProvider, backupManagerProvider, readyCloudClientProvider, getBackupDestinationProvider);
  }

  public static MediaBackupPresenterImpl provideInstance(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<GetBackupDestination> getBackupDestinationProvider) {
    // The providers are read in constructor-parameter order: error handler, backup manager,
    // client, then destination interactor.
    return new MediaBackupPresenterImpl(errorHandlerProvider.get(), backupManagerProvider.get(), readyCloudClientProvider.get(), getBackupDestinationProvider.get());
  }

  public static MediaBackupPresenterImpl_Factory create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<GetBackupDestination> getBackupDestinationProvider) {
    return new MediaBackupPresenterImpl_Factory(errorHandlerProvider, backupManagerProvider, readyCloudClientProvider, getBackupDestinationProvider);
  }

  public static MediaBackupPresenterImpl newMediaBackupPresenterImpl(ErrorHandler errorHandler, BackupManager backupManager, ReadyCloudClient readyCloudClient, GetBackupDestination getBackupDestination) {
    return new MediaBackupPresenterImpl(errorHandler, backupManager, readyCloudClient, getBackupDestination);
  }
}

/*
 * Builds BackupSettingsPresenterImpl instances from four providers, one for each constructor
 * argument. get delegates to provideInstance, which calls each provider once and passes the
 * results in constructor order. create wraps the providers in a factory, and
 * newBackupSettingsPresenterImpl takes values that are already resolved. Nothing is cached here,
 * so each get yields a new presenter.
 */
package com.torvilor.readycloud.presentation.backup.settings;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.domain.interactors.GetBackupDestination;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupSettingsPresenterImpl_Factory implements Factory<BackupSettingsPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<GetBackupDestination> getBackupDestinationProvider;

  public BackupSettingsPresenterImpl_Factory(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<GetBackupDestination> getBackupDestinationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.preferencesProvider = preferencesProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.getBackupDestinationProvider = getBackupDestinationProvider;
  }

  @Override
  public BackupSettingsPresenterImpl get() {
    return provideInstance(
        errorHandlerProvider, preferencesProvider, backupManagerProvider, getBackupDestinationProvider);
  }

  /**
   * Static, so a caller holding providers can build a presenter without a factory object. The
   * argument order must match the constructor: error handler, preferences, backup manager,
   * destination interactor.
   */
  public static BackupSettingsPresenterImpl provideInstance(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<GetBackupDestination> getBackupDestinationProvider) {
    return new BackupSettingsPresenterImpl(
        errorHandlerProvider.get(),
        preferencesProvider.get(),
        backupManagerProvider.get(),
        getBackupDestinationProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static BackupSettingsPresenterImpl_Factory create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<GetBackupDestination> getBackupDestinationProvider) {
    return new BackupSettingsPresenterImpl_Factory(
        errorHandlerProvider,
        preferencesProvider,
        backupManagerProvider,
        getBackupDestinationProvider);
  }

  /**
   * Skips the providers for callers that already hold all four dependencies. The constructor is
   * package-private, so this public method lets code outside the package build one.
   */
  public static BackupSettingsPresenterImpl newBackupSettingsPresenterImpl(
      ErrorHandler errorHandler,
      Preferences preferences,
      BackupManager backupManager,
      GetBackupDestination getBackupDestination) {
    return new BackupSettingsPresenterImpl(
        errorHandler,
        preferences,
        backupManager,
        getBackupDestination);
  }
}

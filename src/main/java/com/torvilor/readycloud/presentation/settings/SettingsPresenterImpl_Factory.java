/*
 * Dagger factory for SettingsPresenterImpl. get builds a new presenter on each call from values
 * drawn from its two providers. create wraps the providers in a factory, and
 * newSettingsPresenterImpl builds a presenter from values that are already resolved.
 */
package com.torvilor.readycloud.presentation.settings;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.LocalFilesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterImpl_Factory implements Factory<SettingsPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<LocalFilesManager> localFilesManagerProvider;

  public SettingsPresenterImpl_Factory(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalFilesManager> localFilesManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.localFilesManagerProvider = localFilesManagerProvider;
  }

  @Override
  public SettingsPresenterImpl get() {
    // Delegates to the static method, so providers are consulted again on each get rather than the
    // result being cached here.
    return provideInstance(errorHandlerProvider, localFilesManagerProvider);
  }

  public static SettingsPresenterImpl provideInstance(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalFilesManager> localFilesManagerProvider) {
    // Resolves the error handler before the local files manager, matching the constructor's
    // parameter order.
    return new SettingsPresenterImpl(errorHandlerProvider.get(), localFilesManagerProvider.get());
  }

  public static SettingsPresenterImpl_Factory create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalFilesManager> localFilesManagerProvider) {
    return new SettingsPresenterImpl_Factory(errorHandlerProvider, localFilesManagerProvider);
  }

  public static SettingsPresenterImpl newSettingsPresenterImpl(
      ErrorHandler errorHandler,
      LocalFilesManager localFilesManager) {
    // Skips providers entirely and uses the given instances as they are.
    return new SettingsPresenterImpl(errorHandler, localFilesManager);
  }
}

package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ExistingLoginPresenterImpl from providers of its three constructor arguments.
 */
public final class ExistingLoginPresenterImpl_Factory implements Factory<ExistingLoginPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<ReadyCloudClient> readyCloudClientProvider;
  private final Provider<Preferences> preferencesProvider;

  public ExistingLoginPresenterImpl_Factory(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ExistingLoginPresenterImpl get() {
    // Every call builds a new presenter; nothing is cached here.
    return provideInstance(errorHandlerProvider, readyCloudClientProvider, preferencesProvider);
  }

  public static ExistingLoginPresenterImpl provideInstance(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    // Each provider is asked once per instance, in constructor order.
    return new ExistingLoginPresenterImpl(errorHandlerProvider.get(), readyCloudClientProvider.get(), preferencesProvider.get());
  }

  /**
   * The providers are only stored here; nothing is built until get is called.
   */
  public static ExistingLoginPresenterImpl_Factory create(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    return new ExistingLoginPresenterImpl_Factory(errorHandlerProvider, readyCloudClientProvider, preferencesProvider);
  }

  /**
   * This takes ready instances instead of providers.
   */
  public static ExistingLoginPresenterImpl newExistingLoginPresenterImpl(ErrorHandler errorHandler, ReadyCloudClient readyCloudClient, Preferences preferences) {
    return new ExistingLoginPresenterImpl(errorHandler, readyCloudClient, preferences);
  }
}

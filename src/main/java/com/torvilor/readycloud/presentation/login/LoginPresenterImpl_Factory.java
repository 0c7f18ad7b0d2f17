package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LoginPresenterImpl from providers of its three constructor arguments.
 */
public final class LoginPresenterImpl_Factory implements Factory<LoginPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<ReadyCloudClient> readyCloudClientProvider;
  private final Provider<Preferences> preferencesProvider;

  public LoginPresenterImpl_Factory(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LoginPresenterImpl get() {
    // Every call builds a new presenter; nothing is cached here.
    return provideInstance(errorHandlerProvider, readyCloudClientProvider, preferencesProvider);
  }

  public static LoginPresenterImpl provideInstance(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    // Each provider is asked once per instance, in constructor order.
    return new LoginPresenterImpl(errorHandlerProvider.get(), readyCloudClientProvider.get(), preferencesProvider.get());
  }

  /**
   * The providers are only stored here; nothing is built until get is called.
   */
  public static LoginPresenterImpl_Factory create(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<Preferences> preferencesProvider) {
    return new LoginPresenterImpl_Factory(errorHandlerProvider, readyCloudClientProvider, preferencesProvider);
  }

  /**
   * This takes ready instances instead of providers.
   */
  public static LoginPresenterImpl newLoginPresenterImpl(ErrorHandler errorHandler, ReadyCloudClient readyCloudClient, Preferences preferences) {
    return new LoginPresenterImpl(errorHandler, readyCloudClient, preferences);
  }
}

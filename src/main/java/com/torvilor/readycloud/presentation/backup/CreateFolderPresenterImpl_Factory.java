/*
 * Builds CreateFolderPresenterImpl for Dagger: get pulls an error handler and a client from the
 * providers and makes a new presenter on each call, so nothing is cached here. The static create
 * wraps providers in a factory, while newCreateFolderPresenterImpl builds directly from ready
 * instances.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateFolderPresenterImpl_Factory implements Factory<CreateFolderPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  public CreateFolderPresenterImpl_Factory(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
  }

  @Override
  public CreateFolderPresenterImpl get() {
    return provideInstance(errorHandlerProvider, readyCloudClientProvider);
  }

  /**
   * Shared by get; resolves both providers at call time, so each presenter gets whatever those
   * providers return at that moment.
   */
  public static CreateFolderPresenterImpl provideInstance(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider) {
    return new CreateFolderPresenterImpl(errorHandlerProvider.get(), readyCloudClientProvider.get());
  }

  public static CreateFolderPresenterImpl_Factory create(Provider<ErrorHandler> errorHandlerProvider, Provider<ReadyCloudClient> readyCloudClientProvider) {
      return new CreateFolderPresenterImpl_Factory(errorHandlerProvider, readyCloudClientProvider);
  }

  public static CreateFolderPresenterImpl newCreateFolderPresenterImpl(ErrorHandler errorHandler, ReadyCloudClient readyCloudClient) {
      return new CreateFolderPresenterImpl(errorHandler, readyCloudClient);
  }
}

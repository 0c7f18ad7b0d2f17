/*
 * Creates SharesPresenterImpl instances for Dagger from an error-handler provider and a
 * cloud-client provider. get() resolves both providers on every call and builds a new presenter.
 * create() wraps the providers in a factory, and newSharesPresenterImpl() builds a presenter from
 * values already resolved.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharesPresenterImpl_Factory implements Factory<SharesPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ReadyCloudClient> rcClientProvider;

  public SharesPresenterImpl_Factory(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> rcClientProvider) {  
    this.errorHandlerProvider = errorHandlerProvider;
    this.rcClientProvider = rcClientProvider;
  }

  @Override
  public SharesPresenterImpl get() {  
    return provideInstance(errorHandlerProvider, rcClientProvider);
  }

  public static SharesPresenterImpl provideInstance(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> rcClientProvider) {  
    // Arguments follow the presenter's constructor: error handler first, then client.
    return new SharesPresenterImpl(errorHandlerProvider.get(), rcClientProvider.get());
  }

  public static SharesPresenterImpl_Factory create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> rcClientProvider) {  
    return new SharesPresenterImpl_Factory(errorHandlerProvider, rcClientProvider);
  }

  public static SharesPresenterImpl newSharesPresenterImpl(
      ErrorHandler errorHandler, 
      ReadyCloudClient rcClient) {  
    return new SharesPresenterImpl(errorHandler, rcClient);
  }
}

/*
 * Builds ImageViewerPresenterImpl from providers of its two dependencies. get fetches an
 * ErrorHandler and a ReadyCloudClient from the providers on every call and passes them to the
 * package-visible constructor, so whether instances are shared depends on those providers; create
 * wraps the providers, and newImageViewerPresenterImpl builds from ready objects.
 */
package com.torvilor.readycloud.presentation.image_view;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageViewerPresenterImpl_Factory
    implements Factory<ImageViewerPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  public ImageViewerPresenterImpl_Factory(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
  }

  @Override
  public ImageViewerPresenterImpl get() {
    return provideInstance(errorHandlerProvider, readyCloudClientProvider);
  }

  public static ImageViewerPresenterImpl provideInstance(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider) {
    // Argument order matches the constructor: error handler first, then the client.
    return new ImageViewerPresenterImpl(
        errorHandlerProvider.get(), readyCloudClientProvider.get());
  }

  public static ImageViewerPresenterImpl_Factory create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider) {
    return new ImageViewerPresenterImpl_Factory(errorHandlerProvider, readyCloudClientProvider);
  }

  public static ImageViewerPresenterImpl newImageViewerPresenterImpl(
      ErrorHandler errorHandler, ReadyCloudClient readyCloudClient) {
    return new ImageViewerPresenterImpl(errorHandler, readyCloudClient);
  }
}

package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CreateWebLinkPresenterImpl on every get(), taking a fresh value from each provider;
 * nothing is cached here.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CreateWebLinkPresenterImpl_Factory
        implements Factory<CreateWebLinkPresenterImpl> {
    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<ReadyCloudClient> readyCloudClientProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public CreateWebLinkPresenterImpl_Factory(Provider<ErrorHandler> errorHandlerProvider,
                                              Provider<ReadyCloudClient> readyCloudClientProvider,
                                              Provider<CacheManager> cacheManagerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.readyCloudClientProvider = readyCloudClientProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public CreateWebLinkPresenterImpl get() {
        // Each call returns a new presenter.
        return provideInstance(errorHandlerProvider, readyCloudClientProvider, cacheManagerProvider);
    }

    // Static so the same construction can be done without a factory; the providers are read in the
    // constructor's argument order.
    public static CreateWebLinkPresenterImpl provideInstance(
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<ReadyCloudClient> readyCloudClientProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new CreateWebLinkPresenterImpl(errorHandlerProvider.get(),
                readyCloudClientProvider.get(),
                cacheManagerProvider.get());
    }

    // Same as the constructor, kept as a static entry point.
    public static CreateWebLinkPresenterImpl_Factory create(
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<ReadyCloudClient> readyCloudClientProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new CreateWebLinkPresenterImpl_Factory(errorHandlerProvider,
                readyCloudClientProvider,
                cacheManagerProvider);
    }

    // Builds from ready values, with no providers involved.
    public static CreateWebLinkPresenterImpl newCreateWebLinkPresenterImpl(
            ErrorHandler errorHandler,
            ReadyCloudClient readyCloudClient,
            CacheManager cacheManager) {
        return new CreateWebLinkPresenterImpl(errorHandler, readyCloudClient, cacheManager);
    }
}

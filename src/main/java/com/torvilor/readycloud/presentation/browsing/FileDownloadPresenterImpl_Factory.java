/*
 * Dagger factory for FileDownloadPresenterImpl. get() passes this factory's three providers to
 * provideInstance, which resolves each one and calls the package-private constructor, giving a new
 * presenter for every call. create stores providers for later use, and
 * newFileDownloadPresenterImpl builds a presenter from instances the caller already holds.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FileDownloadPresenterImpl_Factory
        implements Factory<FileDownloadPresenterImpl> {
    private final Provider<ErrorHandler> errorHandlerProvider;

    // Supplies the client the presenter uses both to look up the device and to run the download.
    private final Provider<ReadyCloudClient> rcClientProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public FileDownloadPresenterImpl_Factory(Provider<ErrorHandler> errorHandlerProvider,
                                             Provider<ReadyCloudClient> rcClientProvider,
                                             Provider<CacheManager> cacheManagerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.rcClientProvider = rcClientProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public FileDownloadPresenterImpl get() {
        // Each call builds a fresh presenter, since provideInstance always uses new.
        return provideInstance(errorHandlerProvider, rcClientProvider, cacheManagerProvider);
    }

    public static FileDownloadPresenterImpl provideInstance(
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<ReadyCloudClient> rcClientProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // This class shares the presenter's package, which is what allows the call to its
        // package-private constructor.
        return new FileDownloadPresenterImpl(errorHandlerProvider.get(),
                rcClientProvider.get(),
                cacheManagerProvider.get());
    }

    public static FileDownloadPresenterImpl_Factory create(
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<ReadyCloudClient> rcClientProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // Nothing is resolved here; the providers are read only when get() runs.
        return new FileDownloadPresenterImpl_Factory(errorHandlerProvider,
                rcClientProvider,
                cacheManagerProvider);
    }

    public static FileDownloadPresenterImpl newFileDownloadPresenterImpl(
            ErrorHandler errorHandler,
            ReadyCloudClient readyCloudClient,
            CacheManager cacheManager) {
        // Dependencies pass through unchanged, in constructor order.
        return new FileDownloadPresenterImpl(errorHandler, readyCloudClient, cacheManager);
    }
}

/*
 * Builds FolderPresenterImpl instances for Dagger from six providers. get() resolves every
 * provider once per call and passes the results to the presenter constructor in a fixed order:
 * error handler, cloud client, cache manager, local files manager, caching proxy, preferences. The
 * static create() wraps providers in a new factory. provideInstance() does the same resolution as
 * get() without needing a factory object. newFolderPresenterImpl() skips providers and takes
 * values that are already resolved. Each get() call yields a new presenter.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.CachingProxy;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderPresenterImpl_Factory implements Factory<FolderPresenterImpl> {
  /**
   * Providers are stored rather than their values, so each get() asks every provider again instead
   * of reusing an earlier result.
   */
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ReadyCloudClient> rcClientProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<LocalFilesManager> localFilesManagerProvider;

  private final Provider<CachingProxy> cachingProxyProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() or provideInstance() runs.
   */
  public FolderPresenterImpl_Factory(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> rcClientProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<LocalFilesManager> localFilesManagerProvider,
      Provider<CachingProxy> cachingProxyProvider,
      Provider<Preferences> preferencesProvider) {  
    this.errorHandlerProvider = errorHandlerProvider;
    this.rcClientProvider = rcClientProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.localFilesManagerProvider = localFilesManagerProvider;
    this.cachingProxyProvider = cachingProxyProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FolderPresenterImpl get() {  
    return provideInstance(
        errorHandlerProvider, rcClientProvider, cacheManagerProvider, localFilesManagerProvider, cachingProxyProvider, preferencesProvider);
  }

  public static FolderPresenterImpl provideInstance(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> rcClientProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<LocalFilesManager> localFilesManagerProvider,
      Provider<CachingProxy> cachingProxyProvider,
      Provider<Preferences> preferencesProvider) {  
    // The order of the get() calls is both the constructor's parameter order and the order in
    // which the dependencies are resolved.
    return new FolderPresenterImpl(errorHandlerProvider.get(), rcClientProvider.get(), cacheManagerProvider.get(), localFilesManagerProvider.get(), cachingProxyProvider.get(), preferencesProvider.get());
  }

  /**
   * Static entry point that pairs with get(): callers hold the factory and ask it for presenters
   * later.
   */
  public static FolderPresenterImpl_Factory create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReadyCloudClient> rcClientProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<LocalFilesManager> localFilesManagerProvider,
      Provider<CachingProxy> cachingProxyProvider,
      Provider<Preferences> preferencesProvider) {  
    return new FolderPresenterImpl_Factory(errorHandlerProvider, rcClientProvider, cacheManagerProvider, localFilesManagerProvider, cachingProxyProvider, preferencesProvider);
  }

  /**
   * For callers that already hold all six dependencies, so no provider is consulted.
   */
  public static FolderPresenterImpl newFolderPresenterImpl(
      ErrorHandler errorHandler, 
      ReadyCloudClient rcClient, 
      CacheManager cacheManager, 
      LocalFilesManager localFilesManager, 
      CachingProxy cachingProxy, 
      Preferences preferences) {  
    return new FolderPresenterImpl(errorHandler, rcClient, cacheManager, localFilesManager, cachingProxy, preferences);
  }
}

/*
 * Dagger factory that builds ReadyCloudClient from eight providers, one per constructor argument.
 * The constructor only stores the providers, so nothing is resolved until get runs. get passes
 * them to provideInstance, which calls get on each provider once and hands the results to the
 * ReadyCloudClient constructor. create is the static way to obtain a factory, and
 * newReadyCloudClient takes ready values instead of providers. No instance is cached here, so each
 * get call constructs a new client.
 */
package com.torvilor.readycloud.data;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.other.utils.Base64Helper;
import com.torvilor.readycloud.other.utils.File2Stream;
import com.torvilor.readycloud.other.utils.Localizer;
import com.torvilor.readycloud.other.utils.Logger;

import dagger.internal.Factory;

public final class ReadyCloudClient_Factory
    implements Factory<ReadyCloudClient> {
  /**
   * Held unresolved; every get on this factory asks each provider again.
   */
  private final javax.inject.Provider<ModelFabric> fabricProvider;

  private final javax.inject.Provider<CacheManager> cacheManagerProvider;

  private final javax.inject.Provider<ClearableCookieJar> cookieJarProvider;

  private final javax.inject.Provider<Base64Helper> base64HelperProvider;

  private final javax.inject.Provider<Localizer> localizerProvider;

  private final javax.inject.Provider<LocalFilesManager> localFilesManagerProvider;

  private final javax.inject.Provider<Logger> loggerProvider;

  private final javax.inject.Provider<File2Stream> file2StreamProvider;

  /**
   * Providers are stored, not called, so building the factory creates none of the client's
   * dependencies.
   */
  public ReadyCloudClient_Factory(
      javax.inject.Provider<ModelFabric> fabricProvider,
      javax.inject.Provider<CacheManager> cacheManagerProvider,
      javax.inject.Provider<ClearableCookieJar> cookieJarProvider,
      javax.inject.Provider<Base64Helper> base64HelperProvider,
      javax.inject.Provider<Localizer> localizerProvider,
      javax.inject.Provider<LocalFilesManager> localFilesManagerProvider,
      javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<File2Stream> file2StreamProvider) {
    this.fabricProvider = fabricProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.base64HelperProvider = base64HelperProvider;
    this.localizerProvider = localizerProvider;
    this.localFilesManagerProvider = localFilesManagerProvider;
    this.loggerProvider = loggerProvider;
    this.file2StreamProvider = file2StreamProvider;
  }

  @Override
  public ReadyCloudClient get() {
    // Delegates to the static method, so the instance path and the static path build the client in
    // the same way.
    return
        provideInstance(fabricProvider, cacheManagerProvider, cookieJarProvider, base64HelperProvider, localizerProvider, localFilesManagerProvider, loggerProvider, file2StreamProvider);
  }

  public static ReadyCloudClient provideInstance(
      javax.inject.Provider<ModelFabric> fabricProvider,
      javax.inject.Provider<CacheManager> cacheManagerProvider,
      javax.inject.Provider<ClearableCookieJar> cookieJarProvider,
      javax.inject.Provider<Base64Helper> base64HelperProvider,
      javax.inject.Provider<Localizer> localizerProvider,
      javax.inject.Provider<LocalFilesManager> localFilesManagerProvider,
      javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<File2Stream> file2StreamProvider) {
    // Each provider is called exactly once per build, in the parameter order of the
    // ReadyCloudClient constructor; whether a provider returns a shared or a fresh object is
    // decided by that provider, not here.
    return new ReadyCloudClient(fabricProvider.get(), cacheManagerProvider.get(), cookieJarProvider.get(), base64HelperProvider.get(), localizerProvider.get(), localFilesManagerProvider.get(), loggerProvider.get(), file2StreamProvider.get());
  }

  public static ReadyCloudClient_Factory create(
      javax.inject.Provider<ModelFabric> fabricProvider,
      javax.inject.Provider<CacheManager> cacheManagerProvider,
      javax.inject.Provider<ClearableCookieJar> cookieJarProvider,
      javax.inject.Provider<Base64Helper> base64HelperProvider,
      javax.inject.Provider<Localizer> localizerProvider,
      javax.inject.Provider<LocalFilesManager> localFilesManagerProvider,
      javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<File2Stream> file2StreamProvider) {
    // Equivalent to calling the constructor; it only wraps the eight providers, with no validation
    // and no calls on them.
    return new ReadyCloudClient_Factory(fabricProvider, cacheManagerProvider, cookieJarProvider, base64HelperProvider, localizerProvider, localFilesManagerProvider, loggerProvider, file2StreamProvider);
  }

  public static ReadyCloudClient newReadyCloudClient(
      ModelFabric fabric,
      CacheManager cacheManager,
      ClearableCookieJar cookieJar,
      Base64Helper base64Helper,
      Localizer localizer,
      LocalFilesManager localFilesManager,
      Logger logger,
      File2Stream file2Stream) {
    // Uses no providers, for callers that already hold every dependency; the eight values pass
    // straight through to the constructor.
    return new ReadyCloudClient(fabric, cacheManager, cookieJar, base64Helper, localizer, localFilesManager, logger, file2Stream);
  }
}

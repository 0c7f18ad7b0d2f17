/*
 * Dagger factory for ReadyCloudImageDownloader that holds providers for its Context,
 * ReadyCloudClient and LocalFilesManager and resolves all three only when an instance is built.
 */
package com.torvilor.readycloud.other.utils;

import android.content.Context;

import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadyCloudImageDownloader_Factory implements Factory<ReadyCloudImageDownloader> {
  private final Provider<Context> contextProvider;
  private final Provider<ReadyCloudClient> readyCloudClientProvider;
  private final Provider<LocalFilesManager> localFilesManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public ReadyCloudImageDownloader_Factory(Provider<Context> contextProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<LocalFilesManager> localFilesManagerProvider) {  
    this.contextProvider = contextProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.localFilesManagerProvider = localFilesManagerProvider;
  }

  @Override
  public ReadyCloudImageDownloader get() {  
    return provideInstance(contextProvider, readyCloudClientProvider, localFilesManagerProvider);
  }

  public static ReadyCloudImageDownloader provideInstance(Provider<Context> contextProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<LocalFilesManager> localFilesManagerProvider) {  
    // Each call fetches all three dependencies and builds a new downloader, which in turn creates
    // its own BaseImageDownloader; no instance is kept here.
    return new ReadyCloudImageDownloader(contextProvider.get(), readyCloudClientProvider.get(), localFilesManagerProvider.get());
  }

  public static ReadyCloudImageDownloader_Factory create(Provider<Context> contextProvider, Provider<ReadyCloudClient> readyCloudClientProvider, Provider<LocalFilesManager> localFilesManagerProvider) {  
    // Static entry point that wraps the given providers in a new factory.
    return new ReadyCloudImageDownloader_Factory(contextProvider, readyCloudClientProvider, localFilesManagerProvider);
  }

  public static ReadyCloudImageDownloader newReadyCloudImageDownloader(Context context, ReadyCloudClient readyCloudClient, LocalFilesManager localFilesManager) {  
    // Builds from dependencies that are already resolved; it can call the package-private
    // constructor because it is in the same package.
    return new ReadyCloudImageDownloader(context, readyCloudClient, localFilesManager);
  }
}

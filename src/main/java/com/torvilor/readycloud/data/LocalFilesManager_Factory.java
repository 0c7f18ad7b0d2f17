/*
 * Dagger factory for LocalFilesManager. On each call, get() pulls the folder path and the limit in
 * megabytes from their providers and builds a new manager; the constructor converts megabytes to
 * bytes. newLocalFilesManager takes the two values directly. The Long provider's value is unboxed,
 * so a null value throws NullPointerException.
 */
package com.torvilor.readycloud.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalFilesManager_Factory implements Factory<LocalFilesManager> {
  private final Provider<String> rootPathProvider;
  private final Provider<Long> maxSizeMBProvider;

  public LocalFilesManager_Factory(Provider<String> rootPathProvider,
      Provider<Long> maxSizeMBProvider) {
    this.rootPathProvider = rootPathProvider;
    this.maxSizeMBProvider = maxSizeMBProvider;
  }

  @Override
  public LocalFilesManager get() {
    return provideInstance(rootPathProvider, maxSizeMBProvider);
  }

  public static LocalFilesManager provideInstance(Provider<String> rootPathProvider,
      Provider<Long> maxSizeMBProvider) {
    return new LocalFilesManager(rootPathProvider.get(), maxSizeMBProvider.get());
  }

  public static LocalFilesManager_Factory create(Provider<String> rootPathProvider,
      Provider<Long> maxSizeMBProvider) {
    return new LocalFilesManager_Factory(rootPathProvider, maxSizeMBProvider);
  }

  public static LocalFilesManager newLocalFilesManager(String rootPath, long maxCacheSize) {
    return new LocalFilesManager(rootPath, maxCacheSize);
  }
}

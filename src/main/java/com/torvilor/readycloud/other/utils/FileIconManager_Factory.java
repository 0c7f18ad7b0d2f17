/*
 * Dagger factory for FileIconManager that reads the Context from its Provider each time an
 * instance is requested.
 */
package com.torvilor.readycloud.other.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileIconManager_Factory implements Factory<FileIconManager> {
  private final Provider<Context> contextProvider;

  public FileIconManager_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public FileIconManager get() {  
    return provideInstance(contextProvider);
  }

  public static FileIconManager provideInstance(Provider<Context> contextProvider) {  
    // This method keeps no instance, so each call builds a new manager with an empty icon cache.
    return new FileIconManager(contextProvider.get());
  }

  public static FileIconManager_Factory create(Provider<Context> contextProvider) {  
    return new FileIconManager_Factory(contextProvider);
  }

  /**
   * Builds from a Context the caller already holds.
   */
  public static FileIconManager newFileIconManager(Context context) {  
    return new FileIconManager(context);
  }
}

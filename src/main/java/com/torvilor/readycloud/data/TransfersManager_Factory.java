/*
 * Dagger factory for TransfersManager: get resolves the Context and ReadyCloudClient providers on
 * each call and passes them to the package-private constructor, while newTransfersManager does the
 * same with values already in hand. Each construction registers a new NotificationsReceiver on the
 * Context, so keeping one registered receiver depends on the component reusing a single instance.
 */
package com.torvilor.readycloud.data;

import android.content.Context;

import dagger.internal.Factory;

public final class TransfersManager_Factory
    implements Factory<TransfersManager> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ReadyCloudClient> readyCloudClientProvider;

  public TransfersManager_Factory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ReadyCloudClient> readyCloudClientProvider) {
    this.contextProvider = contextProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
  }

  @Override
  public TransfersManager get() {
    return
        provideInstance(contextProvider, readyCloudClientProvider);
  }

  public static TransfersManager provideInstance(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ReadyCloudClient> readyCloudClientProvider) {
    // Both providers are asked afresh on every call, Context first, matching the constructor's
    // parameter order.
    return new TransfersManager(contextProvider.get(), readyCloudClientProvider.get());
  }

  public static TransfersManager_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ReadyCloudClient> readyCloudClientProvider) {
    return new TransfersManager_Factory(contextProvider, readyCloudClientProvider);
  }

  public static TransfersManager newTransfersManager(
      Context context,
      ReadyCloudClient readyCloudClient) {
    return new TransfersManager(context, readyCloudClient);
  }
}

/*
 * Builds UploadFiles objects for Dagger from four providers: the execution and observation
 * schedulers, an Android Context and a TransfersManager. get() passes the stored providers to
 * provideInstance, which reads each provider once and calls the package-private constructor.
 * create bundles providers into a new factory, and newUploadFiles takes ready values. No instance
 * is cached, so every get() call returns a new UploadFiles.
 */
package com.torvilor.readycloud.domain.interactors;

import android.content.Context;

import com.torvilor.readycloud.data.TransfersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class UploadFiles_Factory implements Factory<UploadFiles> {
  /**
   * Both scheduler providers have the same type and only their position tells them apart,
   * execution first; swapping them still compiles but gives Interactor the schedulers in the other
   * order.
   */
  private final Provider<Scheduler> executionSchedulerProvider;

  private final Provider<Scheduler> observationSchedulerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TransfersManager> transfersManagerProvider;

  public UploadFiles_Factory(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<TransfersManager> transfersManagerProvider) {
    this.executionSchedulerProvider = executionSchedulerProvider;
    this.observationSchedulerProvider = observationSchedulerProvider;
    this.contextProvider = contextProvider;
    this.transfersManagerProvider = transfersManagerProvider;
  }

  @Override
  public UploadFiles get() {
    return provideInstance(executionSchedulerProvider, observationSchedulerProvider, contextProvider, transfersManagerProvider);
  }

  public static UploadFiles provideInstance(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<TransfersManager> transfersManagerProvider) {
    // Providers are read left to right; if one throws, no UploadFiles is built and the exception
    // leaves get().
    return new UploadFiles(executionSchedulerProvider.get(), observationSchedulerProvider.get(), contextProvider.get(), transfersManagerProvider.get());
  }

  public static UploadFiles_Factory create(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<TransfersManager> transfersManagerProvider) {
    return new UploadFiles_Factory(executionSchedulerProvider, observationSchedulerProvider, contextProvider, transfersManagerProvider);
  }

  public static UploadFiles newUploadFiles(Scheduler executionScheduler,
      Scheduler observationScheduler, Context context, TransfersManager transfersManager) {
    return new UploadFiles(executionScheduler, observationScheduler, context, transfersManager);
  }
}

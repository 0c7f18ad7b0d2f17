/*
 * Builds RemoveDevice objects for Dagger from four providers: the execution and observation
 * schedulers, a ReadyCloudClient and a CacheManager. get() passes the stored providers to
 * provideInstance, which reads each provider once and calls the package-private constructor.
 * create bundles providers into a new factory, and newRemoveDevice takes ready values instead. No
 * instance is cached, so every get() call returns a new RemoveDevice.
 */
package com.torvilor.readycloud.domain.interactors;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ReadyCloudClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RemoveDevice_Factory implements Factory<RemoveDevice> {
  /**
   * Both scheduler providers have the same type and are told apart only by position, execution
   * first; RemoveDevice hands them to Interactor in that order, so a swap would still compile but
   * run the removal and deliver its result on the other schedulers.
   */
  private final Provider<Scheduler> executionSchedulerProvider;

  private final Provider<Scheduler> observationSchedulerProvider;

  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public RemoveDevice_Factory(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<CacheManager> cacheManagerProvider) {
    this.executionSchedulerProvider = executionSchedulerProvider;
    this.observationSchedulerProvider = observationSchedulerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public RemoveDevice get() {
    return provideInstance(executionSchedulerProvider, observationSchedulerProvider, readyCloudClientProvider, cacheManagerProvider);
  }

  public static RemoveDevice provideInstance(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<CacheManager> cacheManagerProvider) {
    // Provider values are fetched left to right; if one throws, no RemoveDevice is built.
    return new RemoveDevice(executionSchedulerProvider.get(), observationSchedulerProvider.get(), readyCloudClientProvider.get(), cacheManagerProvider.get());
  }

  public static RemoveDevice_Factory create(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new RemoveDevice_Factory(executionSchedulerProvider, observationSchedulerProvider, readyCloudClientProvider, cacheManagerProvider);
  }

  public static RemoveDevice newRemoveDevice(Scheduler executionScheduler,
      Scheduler observationScheduler, ReadyCloudClient readyCloudClient,
      CacheManager cacheManager) {
    return new RemoveDevice(executionScheduler, observationScheduler, readyCloudClient, cacheManager);
  }
}

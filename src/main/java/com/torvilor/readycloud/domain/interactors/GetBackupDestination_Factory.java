/*
 * Creates GetBackupDestination from four providers: two schedulers, the ReadyCloudClient and the
 * BackupManager. get() resolves all four on each call and passes them to the constructor in that
 * order. newGetBackupDestination does the same with values that are already resolved.
 */
package com.torvilor.readycloud.domain.interactors;

import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetBackupDestination_Factory implements Factory<GetBackupDestination> {
  /**
   * Both scheduler fields have the type Provider<Scheduler>, so swapping them still compiles but
   * gives the constructor's execution slot the other scheduler. The IOScheduler and UIScheduler
   * qualifiers on the constructor decide which scheduler is which.
   */
  private final Provider<Scheduler> executionSchedulerProvider;

  private final Provider<Scheduler> observationSchedulerProvider;

  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  private final Provider<BackupManager> backupManagerProvider;

  public GetBackupDestination_Factory(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<BackupManager> backupManagerProvider) {
    this.executionSchedulerProvider = executionSchedulerProvider;
    this.observationSchedulerProvider = observationSchedulerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public GetBackupDestination get() {
    return provideInstance(executionSchedulerProvider, observationSchedulerProvider, readyCloudClientProvider, backupManagerProvider);
  }

  public static GetBackupDestination provideInstance(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<BackupManager> backupManagerProvider) {
    // Each call builds a new GetBackupDestination. The providers are queried from left to right,
    // which fixes the order of any side effects they have.
    return new GetBackupDestination(executionSchedulerProvider.get(), observationSchedulerProvider.get(), readyCloudClientProvider.get(), backupManagerProvider.get());
  }

  public static GetBackupDestination_Factory create(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<BackupManager> backupManagerProvider) {
    return new GetBackupDestination_Factory(executionSchedulerProvider, observationSchedulerProvider, readyCloudClientProvider, backupManagerProvider);
  }

  public static GetBackupDestination newGetBackupDestination(Scheduler executionScheduler, Scheduler observationScheduler, ReadyCloudClient readyCloudClient, BackupManager backupManager) {
    return new GetBackupDestination(executionScheduler, observationScheduler, readyCloudClient, backupManager);
  }
}

/*
 * Builds UpdateDevices objects for Dagger from five providers: the execution and observation
 * schedulers, a ReadyCloudClient, Preferences and a BackupManager. The instance method get()
 * passes its stored providers to provideInstance, which reads each provider once and calls the
 * package-private constructor. create bundles providers into a new factory, and newUpdateDevices
 * takes values already in hand. Nothing is cached, so each get() call returns a new UpdateDevices.
 */
package com.torvilor.readycloud.domain.interactors;

import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class UpdateDevices_Factory implements Factory<UpdateDevices> {
  /**
   * The two scheduler providers share a type and are told apart only by position, execution first;
   * UpdateDevices passes them to Interactor in that order, so swapping them compiles but moves the
   * refresh and its results onto the other schedulers.
   */
  private final Provider<Scheduler> executionSchedulerProvider;

  private final Provider<Scheduler> observationSchedulerProvider;

  private final Provider<ReadyCloudClient> readyCloudClientProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<BackupManager> backupManagerProvider;

  public UpdateDevices_Factory(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupManager> backupManagerProvider) {
    this.executionSchedulerProvider = executionSchedulerProvider;
    this.observationSchedulerProvider = observationSchedulerProvider;
    this.readyCloudClientProvider = readyCloudClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public UpdateDevices get() {
    return provideInstance(
        executionSchedulerProvider,
        observationSchedulerProvider,
        readyCloudClientProvider,
        preferencesProvider,
        backupManagerProvider);
  }

  public static UpdateDevices provideInstance(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupManager> backupManagerProvider) {
    // Each provider is read once per build, left to right; an exception from any of them leaves
    // get() and no object is created.
    return new UpdateDevices(
        executionSchedulerProvider.get(),
        observationSchedulerProvider.get(),
        readyCloudClientProvider.get(),
        preferencesProvider.get(),
        backupManagerProvider.get());
  }

  public static UpdateDevices_Factory create(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<ReadyCloudClient> readyCloudClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupManager> backupManagerProvider) {
    return new UpdateDevices_Factory(
        executionSchedulerProvider,
        observationSchedulerProvider,
        readyCloudClientProvider,
        preferencesProvider,
        backupManagerProvider);
  }

  /**
   * Skips providers entirely; the argument order is the same as in provideInstance, so the
   * schedulers must not be swapped.
   */
  public static UpdateDevices newUpdateDevices(
      Scheduler executionScheduler,
      Scheduler observationScheduler,
      ReadyCloudClient readyCloudClient,
      Preferences preferences,
      BackupManager backupManager) {
    return new UpdateDevices(
        executionScheduler,
        observationScheduler,
        readyCloudClient,
        preferences,
        backupManager);
  }
}

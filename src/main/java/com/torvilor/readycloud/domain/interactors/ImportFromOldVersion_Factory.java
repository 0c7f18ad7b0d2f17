/*
 * Builds ImportFromOldVersion objects for Dagger from five providers: two schedulers, an Android
 * Context, Preferences and a BackupedMediaRepository. The instance method get() forwards its
 * stored providers to provideInstance, which takes one value from each provider and calls the
 * constructor. create wraps providers into a new factory, and newImportFromOldVersion takes ready
 * values for callers that already hold them. Nothing is cached, so each get() call builds a new
 * object.
 */
package com.torvilor.readycloud.domain.interactors;

import android.content.Context;

import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.backup.BackupedMediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ImportFromOldVersion_Factory
    implements Factory<ImportFromOldVersion> {
  /**
   * The two scheduler providers share a type, so only their position tells them apart; swapping
   * them still compiles but hands the constructor the schedulers in the other order.
   */
  private final Provider<Scheduler> executionSchedulerProvider;

  private final Provider<Scheduler> observationSchedulerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<BackupedMediaRepository> mediaRepositoryProvider;

  public ImportFromOldVersion_Factory(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupedMediaRepository> mediaRepositoryProvider) {
    this.executionSchedulerProvider = executionSchedulerProvider;
    this.observationSchedulerProvider = observationSchedulerProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public ImportFromOldVersion get() {
    return provideInstance(
        executionSchedulerProvider,
        observationSchedulerProvider,
        contextProvider,
        preferencesProvider,
        mediaRepositoryProvider);
  }

  public static ImportFromOldVersion provideInstance(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupedMediaRepository> mediaRepositoryProvider) {
    // Each provider is asked once per build, left to right; if one throws, the exception leaves
    // get() and no object is made.
    return new ImportFromOldVersion(
        executionSchedulerProvider.get(),
        observationSchedulerProvider.get(),
        contextProvider.get(),
        preferencesProvider.get(),
        mediaRepositoryProvider.get());
  }

  public static ImportFromOldVersion_Factory create(
      Provider<Scheduler> executionSchedulerProvider,
      Provider<Scheduler> observationSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<BackupedMediaRepository> mediaRepositoryProvider) {
    return new ImportFromOldVersion_Factory(
        executionSchedulerProvider,
        observationSchedulerProvider,
        contextProvider,
        preferencesProvider,
        mediaRepositoryProvider);
  }

  /**
   * Uses no providers at all; its argument order matches provideInstance, so the execution
   * scheduler must come first.
   */
  public static ImportFromOldVersion newImportFromOldVersion(
      Scheduler executionScheduler,
      Scheduler observationScheduler,
      Context context,
      Preferences preferences,
      BackupedMediaRepository mediaRepository) {
    return new ImportFromOldVersion(
        executionScheduler,
        observationScheduler,
        context,
        preferences,
        mediaRepository);
  }
}

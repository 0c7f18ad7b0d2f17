/*
 * Turns a BackupSettingsPresenterImpl into the BackupSettingsPresenter binding. get() pulls the
 * implementation from presenterProvider and hands it to
 * PresenterModule.providesBackupSettingsPresenter. The factory keeps only the module and the
 * provider, so each get() call repeats both steps.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsPresenter;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesBackupSettingsPresenterFactory implements Factory<BackupSettingsPresenter> {
  private final PresenterModule module;

  /**
   * Supplies the implementation each time get() runs; any scoping of that implementation belongs
   * to this provider, not to the factory.
   */
  private final Provider<BackupSettingsPresenterImpl> presenterProvider;

  public PresenterModule_ProvidesBackupSettingsPresenterFactory(PresenterModule module, Provider<BackupSettingsPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BackupSettingsPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static BackupSettingsPresenter provideInstance(PresenterModule module, Provider<BackupSettingsPresenterImpl> presenterProvider) {
    return proxyProvidesBackupSettingsPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvidesBackupSettingsPresenterFactory create(PresenterModule module, Provider<BackupSettingsPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvidesBackupSettingsPresenterFactory(module, presenterProvider);
  }

  public static BackupSettingsPresenter proxyProvidesBackupSettingsPresenter(PresenterModule instance,
      BackupSettingsPresenterImpl presenter) {
    // The module result must be non-null: a null throws NullPointerException with the message
    // below instead of reaching whoever asked for the presenter.
    return Preconditions.checkNotNull(instance.providesBackupSettingsPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

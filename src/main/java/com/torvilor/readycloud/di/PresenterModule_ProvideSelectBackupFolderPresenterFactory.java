/*
 * Supplies SelectBackupFolderPresenter to Dagger. Each get() asks the held provider for a
 * SelectBackupFolderPresenterImpl and passes it to
 * PresenterModule.provideSelectBackupFolderPresenter, whose return value becomes the binding. This
 * class stores nothing between calls, so whether callers share one presenter depends on the
 * provider and the module method.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.backup.SelectBackupFolderPresenter;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSelectBackupFolderPresenterFactory implements Factory<SelectBackupFolderPresenter> {
  private final PresenterModule module;
  private final Provider<SelectBackupFolderPresenterImpl> presenterProvider;

  public PresenterModule_ProvideSelectBackupFolderPresenterFactory(PresenterModule module, Provider<SelectBackupFolderPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SelectBackupFolderPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static SelectBackupFolderPresenter provideInstance(PresenterModule module, Provider<SelectBackupFolderPresenterImpl> presenterProvider) {
    // The provider is resolved before the module method runs, so a failure while building the
    // implementation stops here and the module method is never called.
    return proxyProvideSelectBackupFolderPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideSelectBackupFolderPresenterFactory create(PresenterModule module, Provider<SelectBackupFolderPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideSelectBackupFolderPresenterFactory(module, presenterProvider);
  }

  public static SelectBackupFolderPresenter proxyProvideSelectBackupFolderPresenter(PresenterModule instance, SelectBackupFolderPresenterImpl presenter) {
    // A null from the module method is not injected: it throws NullPointerException with this
    // message, because the binding is not declared nullable.
    return Preconditions.checkNotNull(instance.provideSelectBackupFolderPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

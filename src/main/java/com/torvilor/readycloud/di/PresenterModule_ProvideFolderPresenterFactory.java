/*
 * Produces a FolderPresenter. get() delegates to provideInstance, which takes a
 * FolderPresenterImpl from presenterProvider and passes it to proxyProvideFolderPresenter. That
 * method calls PresenterModule.provideFolderPresenter and checks the result for null. Every get()
 * queries the provider again.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.browsing.FolderPresenter;
import com.torvilor.readycloud.presentation.browsing.FolderPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideFolderPresenterFactory implements Factory<FolderPresenter> {
  private final PresenterModule module;

  /**
   * The factory holds this provider, not a presenter, so it builds nothing before get().
   */
  private final Provider<FolderPresenterImpl> presenterProvider;

  public PresenterModule_ProvideFolderPresenterFactory(PresenterModule module, Provider<FolderPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FolderPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static FolderPresenter provideInstance(PresenterModule module,
      Provider<FolderPresenterImpl> presenterProvider) {
    // Exceptions thrown while the provider builds the Impl reach the caller of get() unchanged.
    return proxyProvideFolderPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideFolderPresenterFactory create(PresenterModule module,
      Provider<FolderPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideFolderPresenterFactory(module, presenterProvider);
  }

  public static FolderPresenter proxyProvideFolderPresenter(PresenterModule instance,
      FolderPresenterImpl presenter) {
    // The module method passes its argument through, so a NullPointerException here traces back to
    // presenterProvider returning null.
    return Preconditions.checkNotNull(instance.provideFolderPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Binds SharesPresenter through PresenterModule. Every call to get() obtains a SharesPresenterImpl
 * from the provider and returns whatever provideSharesPresenter makes of it. The static create
 * method builds the factory from a module and a provider, and the static proxy runs the module
 * method directly on a ready implementation.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.browsing.SharesPresenter;
import com.torvilor.readycloud.presentation.browsing.SharesPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSharesPresenterFactory implements Factory<SharesPresenter> {
  private final PresenterModule module;

  private final Provider<SharesPresenterImpl> presenterProvider;

  public PresenterModule_ProvideSharesPresenterFactory(PresenterModule module, Provider<SharesPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SharesPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static SharesPresenter provideInstance(PresenterModule module, Provider<SharesPresenterImpl> presenterProvider) {
    // Both get() and static callers go through this path, so they share the same null check in
    // proxyProvideSharesPresenter.
    return proxyProvideSharesPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideSharesPresenterFactory create(PresenterModule module, Provider<SharesPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideSharesPresenterFactory(module, presenterProvider);
  }

  public static SharesPresenter proxyProvideSharesPresenter(PresenterModule instance,
      SharesPresenterImpl presenter) {
    // A null from provideSharesPresenter ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSharesPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

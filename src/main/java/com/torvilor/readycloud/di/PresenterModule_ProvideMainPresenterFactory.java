/*
 * Produces a MainPresenter. A MainPresenterImpl comes from presenterProvider and passes unchanged
 * through PresenterModule.provideMainPresenter. get() runs provideInstance, which runs
 * proxyProvideMainPresenter. The provider is queried on every call, so this factory adds no
 * caching.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.MainPresenter;
import com.torvilor.readycloud.presentation.MainPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideMainPresenterFactory implements Factory<MainPresenter> {
  private final PresenterModule module;

  /**
   * Holds the route to MainPresenterImpl; nothing is built until get().
   */
  private final Provider<MainPresenterImpl> presenterProvider;

  public PresenterModule_ProvideMainPresenterFactory(PresenterModule module, Provider<MainPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static MainPresenter provideInstance(PresenterModule module,
      Provider<MainPresenterImpl> presenterProvider) {
    // The Impl is fetched first and then handed to the module method; reversing these steps is
    // impossible, since the module needs the Impl as its argument.
    return proxyProvideMainPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideMainPresenterFactory create(PresenterModule module,
      Provider<MainPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideMainPresenterFactory(module, presenterProvider);
  }

  public static MainPresenter proxyProvideMainPresenter(PresenterModule instance,
      MainPresenterImpl presenter) {
    // Throws a NullPointerException with this message when the module returns null, which happens
    // only if the provider did.
    return Preconditions.checkNotNull(instance.provideMainPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

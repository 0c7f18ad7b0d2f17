/*
 * Produces an ExistingLoginPresenter by routing an ExistingLoginPresenterImpl from
 * presenterProvider through PresenterModule.provideExistingLoginPresenter. The call chain is get →
 * provideInstance → proxyProvideExistingLoginPresenter. The module returns its argument as is, so
 * the result is the provider's object typed as the interface.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.login.ExistingLoginPresenter;
import com.torvilor.readycloud.presentation.login.ExistingLoginPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideExistingLoginPresenterFactory implements Factory<ExistingLoginPresenter> {
  private final PresenterModule module;

  /**
   * Queried once per get() call. This factory keeps no reference to the objects it returns.
   */
  private final Provider<ExistingLoginPresenterImpl> presenterProvider;

  public PresenterModule_ProvideExistingLoginPresenterFactory(PresenterModule module, Provider<ExistingLoginPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ExistingLoginPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static ExistingLoginPresenter provideInstance(PresenterModule module,
      Provider<ExistingLoginPresenterImpl> presenterProvider) {
    return proxyProvideExistingLoginPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideExistingLoginPresenterFactory create(PresenterModule module,
      Provider<ExistingLoginPresenterImpl> presenterProvider) {
    // Same as calling the constructor. It takes the module and provider the component wires in.
    return new PresenterModule_ProvideExistingLoginPresenterFactory(module, presenterProvider);
  }

  public static ExistingLoginPresenter proxyProvideExistingLoginPresenter(PresenterModule instance,
      ExistingLoginPresenterImpl presenter) {
    // Throws a NullPointerException with this message when the module method returns null, which
    // with a pass-through method means the provider gave null.
    return Preconditions.checkNotNull(instance.provideExistingLoginPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

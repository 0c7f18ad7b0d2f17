/*
 * Produces a LoginPresenter for the injector. It pulls a LoginPresenterImpl from presenterProvider
 * and returns it through PresenterModule.provideLoginPresenter. The chain is get → provideInstance
 * → proxyProvideLoginPresenter. No instance is cached, so each get() asks the provider again.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.login.LoginPresenter;
import com.torvilor.readycloud.presentation.login.LoginPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final PresenterModule module;

  /**
   * Asked for a fresh value on each get(). Any sharing of LoginPresenterImpl happens inside this
   * provider.
   */
  private final Provider<LoginPresenterImpl> presenterProvider;

  public PresenterModule_ProvideLoginPresenterFactory(PresenterModule module, Provider<LoginPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static LoginPresenter provideInstance(PresenterModule module,
      Provider<LoginPresenterImpl> presenterProvider) {
    return proxyProvideLoginPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideLoginPresenterFactory create(PresenterModule module,
      Provider<LoginPresenterImpl> presenterProvider) {
    // Equivalent to the constructor, keeping the module and provider for later get() calls.
    return new PresenterModule_ProvideLoginPresenterFactory(module, presenterProvider);
  }

  public static LoginPresenter proxyProvideLoginPresenter(PresenterModule instance,
      LoginPresenterImpl presenter) {
    // A null returned by provideLoginPresenter triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoginPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

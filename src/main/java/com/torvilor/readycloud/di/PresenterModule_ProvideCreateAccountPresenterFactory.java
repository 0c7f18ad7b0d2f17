/*
 * Produces a CreateAccountPresenter by taking a CreateAccountPresenterImpl from presenterProvider
 * and passing it through PresenterModule.provideCreateAccountPresenter. Each get() runs get →
 * provideInstance → proxyProvideCreateAccountPresenter. The Impl is requested anew on every call,
 * so whether callers share one object depends only on presenterProvider.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.login.CreateAccountPresenter;
import com.torvilor.readycloud.presentation.login.CreateAccountPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateAccountPresenterFactory implements Factory<CreateAccountPresenter> {
  private final PresenterModule module;

  /**
   * Source of the concrete presenter; it is queried once per get(), not once at construction.
   */
  private final Provider<CreateAccountPresenterImpl> presenterProvider;

  public PresenterModule_ProvideCreateAccountPresenterFactory(PresenterModule module, Provider<CreateAccountPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CreateAccountPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static CreateAccountPresenter provideInstance(PresenterModule module, Provider<CreateAccountPresenterImpl> presenterProvider) {
    return proxyProvideCreateAccountPresenter(module, presenterProvider.get());
  }

  /**
   * Static alternative to the constructor with the same arguments. It lets the component wire this
   * factory without calling new directly.
   */
  public static PresenterModule_ProvideCreateAccountPresenterFactory create(PresenterModule module, Provider<CreateAccountPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideCreateAccountPresenterFactory(module, presenterProvider);
  }

  /**
   * Because provideCreateAccountPresenter returns its argument, this check fails only when
   * presenterProvider yielded null. It then throws a NullPointerException with the message below.
   */
  public static CreateAccountPresenter proxyProvideCreateAccountPresenter(PresenterModule instance, CreateAccountPresenterImpl presenter) {
    return Preconditions.checkNotNull(instance.provideCreateAccountPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

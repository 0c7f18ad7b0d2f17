package com.torvilor.readycloud.presentation.login.fragments;

import com.torvilor.readycloud.presentation.login.ExistingLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injector that assigns the package-private presenter field directly.
 */
public final class ExistingLoginFragment_MembersInjector
    implements MembersInjector<ExistingLoginFragment> {
  private final Provider<ExistingLoginPresenter> presenterProvider;

  public ExistingLoginFragment_MembersInjector(
      Provider<ExistingLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExistingLoginFragment> create(
      Provider<ExistingLoginPresenter> presenterProvider) {
    return new ExistingLoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExistingLoginFragment instance) {
    // A presenter is fetched from the provider on every injection; sharing depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ExistingLoginFragment instance, ExistingLoginPresenter presenter) {
    instance.presenter = presenter;
  }
}

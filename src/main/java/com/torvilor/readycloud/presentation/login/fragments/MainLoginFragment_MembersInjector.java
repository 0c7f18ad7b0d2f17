/*
 * Gives MainLoginFragment its LoginPresenter. injectMembers takes one value from the provider and
 * stores it through injectPresenter.
 */
package com.torvilor.readycloud.presentation.login.fragments;

import com.torvilor.readycloud.presentation.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainLoginFragment_MembersInjector
    implements MembersInjector<MainLoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public MainLoginFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainLoginFragment> create(
      Provider<LoginPresenter> presenterProvider) {
    return new MainLoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainLoginFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MainLoginFragment instance, LoginPresenter presenter) {
    // Writes the package-private field directly, which works only from this package, and
    // overwrites any presenter already there.
    instance.presenter = presenter;
  }
}

/*
 * Sets CreateAccountFragment's presenter field from a Provider. injectMembers calls the provider
 * once per injection and passes the value to injectPresenter.
 */
package com.torvilor.readycloud.presentation.login.fragments;

import com.torvilor.readycloud.presentation.login.CreateAccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountFragment_MembersInjector
    implements MembersInjector<CreateAccountFragment> {
  private final Provider<CreateAccountPresenter> presenterProvider;

  public CreateAccountFragment_MembersInjector(
      Provider<CreateAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateAccountFragment> create(
      Provider<CreateAccountPresenter> presenterProvider) {
    return new CreateAccountFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateAccountFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      CreateAccountFragment instance, CreateAccountPresenter presenter) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package. Any presenter already held by the field is overwritten.
    instance.presenter = presenter;
  }
}

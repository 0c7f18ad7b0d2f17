/*
 * Sets the presenter field of a FolderFragment, as Dagger's MembersInjector does. injectMembers
 * asks the provider for a presenter on each call and assigns it through injectPresenter, which can
 * also be called directly when a presenter is already at hand.
 */
package com.torvilor.readycloud.presentation.browsing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderFragment_MembersInjector implements MembersInjector<FolderFragment> {
  private final Provider<FolderPresenter> presenterProvider;

  public FolderFragment_MembersInjector(Provider<FolderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FolderFragment> create(
      Provider<FolderPresenter> presenterProvider) {
    return new FolderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FolderFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FolderFragment instance, FolderPresenter presenter) {
    instance.presenter = presenter;
  }
}

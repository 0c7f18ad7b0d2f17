/*
 * Injects SharesFragment's package-private presenter field. injectMembers() asks the provider for
 * a value on each call and assigns it through the static injectPresenter().
 */
package com.torvilor.readycloud.presentation.browsing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharesFragment_MembersInjector implements MembersInjector<SharesFragment> {
  private final Provider<SharesPresenter> presenterProvider;

  public SharesFragment_MembersInjector(Provider<SharesPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SharesFragment> create(Provider<SharesPresenter> presenterProvider) {  
      return new SharesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SharesFragment instance) {  
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter that is already resolved can be assigned without a provider.
   */
  public static void injectPresenter(SharesFragment instance, SharesPresenter presenter) {
    instance.presenter = presenter;
  }
}

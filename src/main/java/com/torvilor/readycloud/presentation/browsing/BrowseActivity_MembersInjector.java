package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.presentation.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the presenter field on BrowseActivity.
 */
public final class BrowseActivity_MembersInjector implements MembersInjector<BrowseActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public BrowseActivity_MembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BrowseActivity> create(Provider<MainPresenter> presenterProvider) {
    return new BrowseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BrowseActivity instance) {
    // Asks the provider again on every injection.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the assignment can be made without an injector instance; the field must stay
   * non-private for this write.
   */
  public static void injectPresenter(BrowseActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Sets the activity's package-visible presenter field from a provider: injectMembers fetches one
 * presenter from the provider per call and hands it to injectPresenter, which can also be called
 * directly with a ready presenter.
 */
package com.torvilor.readycloud.presentation.image_view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImagePagerActivity_MembersInjector implements MembersInjector<ImagePagerActivity> {
  private final Provider<ImageViewerPresenter> presenterProvider;

  public ImagePagerActivity_MembersInjector(Provider<ImageViewerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImagePagerActivity> create(
      Provider<ImageViewerPresenter> presenterProvider) {
    return new ImagePagerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImagePagerActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ImagePagerActivity instance, ImageViewerPresenter presenter) {
    instance.presenter = presenter;
  }
}

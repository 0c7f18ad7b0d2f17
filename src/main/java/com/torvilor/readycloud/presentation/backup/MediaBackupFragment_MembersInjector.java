package com.torvilor.readycloud.presentation.backup;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Puts a provided MediaBackupPresenter into the fragment's presenter field.
 */
public final class MediaBackupFragment_MembersInjector implements MembersInjector<MediaBackupFragment> {
  private final Provider<MediaBackupPresenter> presenterProvider;

  public MediaBackupFragment_MembersInjector(Provider<MediaBackupPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MediaBackupFragment> create(
      Provider<MediaBackupPresenter> presenterProvider) {
    return new MediaBackupFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MediaBackupFragment instance) {
    // Each injection asks the provider again, so whether fragments share one presenter is decided
    // by how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the same field assignment can be made without an injector instance.
   */
  public static void injectPresenter(MediaBackupFragment instance, MediaBackupPresenter presenter) {
    // Writes the field directly, so it must not be private.
    instance.presenter = presenter;
  }
}

/*
 * Produces a MediaBackupPresenter. Each get() obtains a MediaBackupPresenterImpl from
 * presenterProvider and passes it to PresenterModule.provideMediaBackupPresenter through
 * proxyProvideMediaBackupPresenter, which returns it under the interface type. Because the
 * provider is queried on each call, instance sharing is decided by that provider.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.backup.MediaBackupPresenter;
import com.torvilor.readycloud.presentation.backup.MediaBackupPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideMediaBackupPresenterFactory implements Factory<MediaBackupPresenter> {
  private final PresenterModule module;

  /**
   * Supplier of the concrete backup presenter; it is consulted lazily, once per get().
   */
  private final Provider<MediaBackupPresenterImpl> presenterProvider;

  public PresenterModule_ProvideMediaBackupPresenterFactory(PresenterModule module, Provider<MediaBackupPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MediaBackupPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static MediaBackupPresenter provideInstance(PresenterModule module,
      Provider<MediaBackupPresenterImpl> presenterProvider) {
    // Any failure while constructing the Impl propagates from here before the module method is
    // reached.
    return proxyProvideMediaBackupPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideMediaBackupPresenterFactory create(PresenterModule module,
      Provider<MediaBackupPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideMediaBackupPresenterFactory(module, presenterProvider);
  }

  public static MediaBackupPresenter proxyProvideMediaBackupPresenter(PresenterModule instance,
      MediaBackupPresenterImpl presenter) {
    // checkNotNull turns a null result into a NullPointerException with this message, so injected
    // MediaBackupPresenter values are never null.
    return Preconditions.checkNotNull(instance.provideMediaBackupPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

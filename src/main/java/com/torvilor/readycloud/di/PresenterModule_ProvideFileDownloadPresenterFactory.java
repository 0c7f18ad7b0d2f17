/*
 * Produces a FileDownloadPresenter. Each get() takes a FileDownloadPresenterImpl from
 * presenterProvider and passes it to PresenterModule.provideFileDownloadPresenter via
 * proxyProvideFileDownloadPresenter. The Impl is fetched anew on each call, so whether instances
 * are shared depends on presenterProvider alone.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.browsing.FileDownloadPresenter;
import com.torvilor.readycloud.presentation.browsing.FileDownloadPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideFileDownloadPresenterFactory implements Factory<FileDownloadPresenter> {
  private final PresenterModule module;

  /**
   * Deferred source of the Impl; storing it costs nothing until get() is called.
   */
  private final Provider<FileDownloadPresenterImpl> presenterProvider;

  public PresenterModule_ProvideFileDownloadPresenterFactory(PresenterModule module, Provider<FileDownloadPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FileDownloadPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static FileDownloadPresenter provideInstance(PresenterModule module,
      Provider<FileDownloadPresenterImpl> presenterProvider) {
    // Two steps in fixed order: obtain the Impl, then let the module expose it as the interface.
    return proxyProvideFileDownloadPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideFileDownloadPresenterFactory create(PresenterModule module,
      Provider<FileDownloadPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideFileDownloadPresenterFactory(module, presenterProvider);
  }

  public static FileDownloadPresenter proxyProvideFileDownloadPresenter(PresenterModule instance,
      FileDownloadPresenterImpl presenter) {
    // checkNotNull makes a null result fail here with a NullPointerException and this message,
    // instead of failing later where the presenter is used.
    return Preconditions.checkNotNull(instance.provideFileDownloadPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

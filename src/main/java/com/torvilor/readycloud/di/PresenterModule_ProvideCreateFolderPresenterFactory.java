/*
 * Produces a CreateFolderPresenter. It pulls a CreateFolderPresenterImpl from presenterProvider
 * and hands it to PresenterModule.provideCreateFolderPresenter, which returns it under the
 * interface type. get() delegates to provideInstance, and provideInstance delegates to
 * proxyProvideCreateFolderPresenter. The provider is asked again on each get(), so there is no
 * caching at this level.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.backup.CreateFolderPresenter;
import com.torvilor.readycloud.presentation.backup.CreateFolderPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateFolderPresenterFactory implements Factory<CreateFolderPresenter> {
  private final PresenterModule module;

  /**
   * Provider of the Impl. Storing the provider rather than an instance defers building until get()
   * is called.
   */
  private final Provider<CreateFolderPresenterImpl> presenterProvider;

  public PresenterModule_ProvideCreateFolderPresenterFactory(PresenterModule module, Provider<CreateFolderPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CreateFolderPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static CreateFolderPresenter provideInstance(PresenterModule module,
      Provider<CreateFolderPresenterImpl> presenterProvider) {
    // The Impl is built first. Any exception from its construction propagates out of get() before
    // the module method runs.
    return proxyProvideCreateFolderPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideCreateFolderPresenterFactory create(PresenterModule module,
      Provider<CreateFolderPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideCreateFolderPresenterFactory(module, presenterProvider);
  }

  public static CreateFolderPresenter proxyProvideCreateFolderPresenter(PresenterModule instance,
      CreateFolderPresenterImpl presenter) {
    // A null result is rejected with a NullPointerException, so an injected CreateFolderPresenter
    // is never null.
    return Preconditions.checkNotNull(instance.provideCreateFolderPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

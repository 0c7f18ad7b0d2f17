/*
 * Produces a CreateWebLinkPresenter for the injector. The flow is get → provideInstance →
 * proxyProvideCreateWebLinkPresenter: presenterProvider supplies a CreateWebLinkPresenterImpl, and
 * PresenterModule.provideCreateWebLinkPresenter returns it unchanged. Nothing is cached here, so
 * each get() asks the provider again.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.browsing.CreateWebLinkPresenter;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateWebLinkPresenterFactory implements Factory<CreateWebLinkPresenter> {
  private final PresenterModule module;

  /**
   * Consulted on every get(). Whether two injections receive the same presenter is decided by this
   * provider.
   */
  private final Provider<CreateWebLinkPresenterImpl> presenterProvider;

  public PresenterModule_ProvideCreateWebLinkPresenterFactory(PresenterModule module, Provider<CreateWebLinkPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CreateWebLinkPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static CreateWebLinkPresenter provideInstance(PresenterModule module,
      Provider<CreateWebLinkPresenterImpl> presenterProvider) {
    return proxyProvideCreateWebLinkPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideCreateWebLinkPresenterFactory create(PresenterModule module,
      Provider<CreateWebLinkPresenterImpl> presenterProvider) {
    // Builds the same object as the public constructor. Both routes leave the factory holding only
    // the module and the provider.
    return new PresenterModule_ProvideCreateWebLinkPresenterFactory(module, presenterProvider);
  }

  public static CreateWebLinkPresenter proxyProvideCreateWebLinkPresenter(PresenterModule instance,
      CreateWebLinkPresenterImpl presenter) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null. With a pass-through module method, that happens only when the provider returned null.
    return Preconditions.checkNotNull(instance.provideCreateWebLinkPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

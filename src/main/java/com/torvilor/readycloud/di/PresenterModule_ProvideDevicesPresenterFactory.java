/*
 * Produces a DevicesPresenter. get() calls provideInstance, which fetches a DevicesPresenterImpl
 * from presenterProvider and passes it to proxyProvideDevicesPresenter. That method calls
 * PresenterModule.provideDevicesPresenter and rejects a null result. Each get() triggers a new
 * provider request.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.browsing.DevicesPresenter;
import com.torvilor.readycloud.presentation.browsing.DevicesPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideDevicesPresenterFactory implements Factory<DevicesPresenter> {
  private final PresenterModule module;

  /**
   * Supplier of the concrete presenter; it is not called during construction.
   */
  private final Provider<DevicesPresenterImpl> presenterProvider;

  public PresenterModule_ProvideDevicesPresenterFactory(PresenterModule module, Provider<DevicesPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DevicesPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static DevicesPresenter provideInstance(PresenterModule module,
      Provider<DevicesPresenterImpl> presenterProvider) {
    // Order matters: the Impl is obtained before the module method is invoked, because the module
    // method takes it as its argument.
    return proxyProvideDevicesPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvideDevicesPresenterFactory create(PresenterModule module,
      Provider<DevicesPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvideDevicesPresenterFactory(module, presenterProvider);
  }

  public static DevicesPresenter proxyProvideDevicesPresenter(PresenterModule instance,
      DevicesPresenterImpl presenter) {
    // A null from provideDevicesPresenter becomes a NullPointerException with this message rather
    // than a null injection.
    return Preconditions.checkNotNull(instance.provideDevicesPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

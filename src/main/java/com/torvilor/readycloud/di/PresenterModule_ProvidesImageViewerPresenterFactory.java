/*
 * Provides ImageViewerPresenter by asking its provider for an ImageViewerPresenterImpl and running
 * it through PresenterModule.providesImageViewerPresenter. The static create and provideInstance
 * methods both work from a module and a provider passed in, so the factory instance only holds
 * that pair for get().
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.image_view.ImageViewerPresenter;
import com.torvilor.readycloud.presentation.image_view.ImageViewerPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesImageViewerPresenterFactory implements Factory<ImageViewerPresenter> {
  private final PresenterModule module;
  private final Provider<ImageViewerPresenterImpl> presenterProvider;

  public PresenterModule_ProvidesImageViewerPresenterFactory(PresenterModule module, Provider<ImageViewerPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ImageViewerPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static ImageViewerPresenter provideInstance(PresenterModule module, Provider<ImageViewerPresenterImpl> presenterProvider) {
    // The implementation is fetched first and only then given to the module method, so the
    // provider's work always precedes the module call.
    return proxyProvidesImageViewerPresenter(module, presenterProvider.get());
  }

  public static PresenterModule_ProvidesImageViewerPresenterFactory create(PresenterModule module, Provider<ImageViewerPresenterImpl> presenterProvider) {
    return new PresenterModule_ProvidesImageViewerPresenterFactory(module, presenterProvider);
  }

  public static ImageViewerPresenter proxyProvidesImageViewerPresenter(PresenterModule instance,
      ImageViewerPresenterImpl presenter) {
    // Throws NullPointerException if providesImageViewerPresenter returns null, since the binding
    // is not declared nullable.
    return Preconditions.checkNotNull(instance.providesImageViewerPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

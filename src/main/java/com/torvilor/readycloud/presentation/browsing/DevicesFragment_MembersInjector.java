/*
 * Dagger member injector that fills a DevicesFragment's presenter field. injectMembers fetches one
 * presenter from the provider for each call and hands it to injectPresenter, which writes the
 * field directly.
 */
package com.torvilor.readycloud.presentation.browsing;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DevicesFragment_MembersInjector implements MembersInjector<DevicesFragment> {
    private final Provider<DevicesPresenter> presenterProvider;

    public DevicesFragment_MembersInjector(Provider<DevicesPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DevicesFragment> create(
            Provider<DevicesPresenter> presenterProvider) {
        return new DevicesFragment_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(DevicesFragment instance, DevicesPresenter presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(DevicesFragment instance) {
        // get() runs once for every injection, so the provider's own scoping decides whether
        // fragments share a presenter.
        injectPresenter(instance, presenterProvider.get());
    }
}

package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter and preferences fields of CreateWebLinkActivity; both fields must be
 * non-private.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CreateWebLinkActivity_MembersInjector
        implements MembersInjector<CreateWebLinkActivity> {
    private final Provider<CreateWebLinkPresenter> presenterProvider;

    private final Provider<Preferences> preferencesProvider;

    public CreateWebLinkActivity_MembersInjector(Provider<CreateWebLinkPresenter> presenterProvider,
                                                 Provider<Preferences> preferencesProvider) {
        this.presenterProvider = presenterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CreateWebLinkActivity> create(
            Provider<CreateWebLinkPresenter> presenterProvider,
            Provider<Preferences> preferencesProvider) {
        return new CreateWebLinkActivity_MembersInjector(presenterProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(CreateWebLinkActivity instance) {
        // The presenter is set before the preferences, and both providers are asked again on every
        // injection.
        injectPresenter(instance, presenterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectPresenter(CreateWebLinkActivity instance,
                                       CreateWebLinkPresenter presenter) {
        instance.presenter = presenter;
    }

    // Static, so the preferences can be set without an injector instance.
    public static void injectPreferences(CreateWebLinkActivity instance, Preferences preferences) {
        instance.preferences = preferences;
    }
}

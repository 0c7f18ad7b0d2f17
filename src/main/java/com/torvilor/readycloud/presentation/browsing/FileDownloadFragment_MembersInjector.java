/*
 * Dagger member injector for FileDownloadFragment. injectMembers obtains a FileDownloadPresenter
 * from the provider, and injectPresenter assigns it straight to the fragment's presenter field,
 * which therefore has to be reachable from this package.
 */
package com.torvilor.readycloud.presentation.browsing;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FileDownloadFragment_MembersInjector
        implements MembersInjector<FileDownloadFragment> {
    private final Provider<FileDownloadPresenter> presenterProvider;

    public FileDownloadFragment_MembersInjector(Provider<FileDownloadPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FileDownloadFragment> create(
            Provider<FileDownloadPresenter> presenterProvider) {
        return new FileDownloadFragment_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(FileDownloadFragment instance,
                                       FileDownloadPresenter presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(FileDownloadFragment instance) {
        // The provider is queried on every injection, so injecting the same fragment twice may
        // hand it a different presenter.
        injectPresenter(instance, presenterProvider.get());
    }
}

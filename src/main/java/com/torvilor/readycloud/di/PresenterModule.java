/*
 * Binds each presenter interface to its Impl class. Every method returns its argument unchanged,
 * so the injector builds the Impl from whatever binding it has for that type and hands it out
 * under the interface. None of the fifteen methods carries a scope annotation, so how often a
 * presenter is shared depends only on the Impl's own binding. The PresenterModule_…Factory classes
 * call these methods by name, so a rename must be matched in them.
 */
package com.torvilor.readycloud.di;

import com.torvilor.readycloud.presentation.MainPresenter;
import com.torvilor.readycloud.presentation.MainPresenterImpl;
import com.torvilor.readycloud.presentation.backup.CreateFolderPresenter;
import com.torvilor.readycloud.presentation.backup.CreateFolderPresenterImpl;
import com.torvilor.readycloud.presentation.backup.MediaBackupPresenter;
import com.torvilor.readycloud.presentation.backup.MediaBackupPresenterImpl;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderPresenter;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderPresenterImpl;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsPresenter;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkPresenter;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.DevicesPresenter;
import com.torvilor.readycloud.presentation.browsing.DevicesPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.FileDownloadPresenter;
import com.torvilor.readycloud.presentation.browsing.FileDownloadPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.FolderPresenter;
import com.torvilor.readycloud.presentation.browsing.FolderPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.SharesPresenter;
import com.torvilor.readycloud.presentation.browsing.SharesPresenterImpl;
import com.torvilor.readycloud.presentation.image_view.ImageViewerPresenter;
import com.torvilor.readycloud.presentation.image_view.ImageViewerPresenterImpl;
import com.torvilor.readycloud.presentation.login.CreateAccountPresenter;
import com.torvilor.readycloud.presentation.login.CreateAccountPresenterImpl;
import com.torvilor.readycloud.presentation.login.ExistingLoginPresenter;
import com.torvilor.readycloud.presentation.login.ExistingLoginPresenterImpl;
import com.torvilor.readycloud.presentation.login.LoginPresenter;
import com.torvilor.readycloud.presentation.login.LoginPresenterImpl;
import com.torvilor.readycloud.presentation.settings.SettingsPresenter;
import com.torvilor.readycloud.presentation.settings.SettingsPresenterImpl;

import dagger.Provides;

/**
 * Methods are package-private and take no module state, so one instance of this class can serve
 * every factory that holds it.
 */
@dagger.Module
public class PresenterModule {

    /**
     * The parameter type tells the injector which concrete class to build. The return type is the
     * key that callers inject, here CreateAccountPresenter.
     */
    @Provides
    CreateAccountPresenter provideCreateAccountPresenter(CreateAccountPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    CreateFolderPresenter provideCreateFolderPresenter(CreateFolderPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    CreateWebLinkPresenter provideCreateWebLinkPresenter(CreateWebLinkPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    DevicesPresenter provideDevicesPresenter(DevicesPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    ExistingLoginPresenter provideExistingLoginPresenter(ExistingLoginPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    FileDownloadPresenter provideFileDownloadPresenter(FileDownloadPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    FolderPresenter provideFolderPresenter(FolderPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    LoginPresenter provideLoginPresenter(LoginPresenterImpl presenter) {
        return presenter;
    }

    /**
     * Code that injects MainPresenter receives the MainPresenterImpl unchanged. Callers can reach
     * Impl-only members only by casting.
     */
    @Provides
    MainPresenter provideMainPresenter(MainPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    MediaBackupPresenter provideMediaBackupPresenter(MediaBackupPresenterImpl presenter) {
        return presenter;
    }

    /**
     * Follows the same pass-through pattern: the interface key is SelectBackupFolderPresenter, and
     * the object is whatever the SelectBackupFolderPresenterImpl binding yields.
     */
    @Provides
    SelectBackupFolderPresenter provideSelectBackupFolderPresenter(SelectBackupFolderPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    SharesPresenter provideSharesPresenter(SharesPresenterImpl presenter) {
        return presenter;
    }

    /**
     * This and the two methods below use the "provides" prefix rather than "provide". Any code
     * that refers to these methods by name must use that exact spelling.
     */
    @Provides
    BackupSettingsPresenter providesBackupSettingsPresenter(BackupSettingsPresenterImpl presenter) {
    	return presenter;
	}

    @Provides
    ImageViewerPresenter providesImageViewerPresenter(ImageViewerPresenterImpl presenter) {
        return presenter;
    }

    /**
     * A null argument would be returned as is. The callers shown here reject null with
     * checkNotNull after this method returns.
     */
    @Provides
    SettingsPresenter providesSettingsPresenter(SettingsPresenterImpl presenter) {
        return presenter;
    }
}

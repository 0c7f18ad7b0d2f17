package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.presentation.mvp.Presenter;

/**
 * Media backup screen actions forwarded from the view.
 */
public interface MediaBackupPresenter extends Presenter<MediaBackupView> {

    void actionButtonClicked();

    /**
     * The folder is named by the device's id together with a path on that device.
     */
    void folderSelected(long readyCloudDeviceId, String path);

    /**
     * False when the requested access was refused.
     */
    void accessGranted(boolean granted);

    void resetBackupClicked();

    void showBackupSettingsClicked();
}

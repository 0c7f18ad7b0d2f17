/*
 * The calls the settings fragment makes into its presenter: folder and album results, album lists
 * for the picker dialog, and toggle checks whose boolean return decides whether a preference
 * change is kept.
 */
package com.torvilor.readycloud.presentation.backup.settings;

import com.torvilor.readycloud.presentation.mvp.Presenter;

import java.util.ArrayList;

public interface BackupSettingsPresenter extends Presenter<BackupSettingsView> {

    void folderSelected(long deviceId, String path);

    String[] getAlbumsToBackup();

    String[] getAllAlbums();

    void albumsToBackupUpdated(boolean cameraOnlyBackup, ArrayList<String> albumsToBackup);

    boolean onEnableBackupClick();

    boolean onEnableBackupInBackgroundClick();

    void accessGranted(boolean granted);
}

/*
 * Callbacks the presenter uses to update the settings screen: destination and album summaries, the
 * access warning, the folder picker and the permission request.
 */
package com.torvilor.readycloud.presentation.backup.settings;

import com.torvilor.readycloud.presentation.mvp.View;

import java.util.Set;

public interface BackupSettingsView extends View {

    void showBackupDestination(String devAlias, String path);

    void navigateToFolderSelect();

    void showAlbumsToBackup(Set<String> albumsToBackup);

    void showAccessDeniedWarning(boolean accessDenied);

    void requestAccessPermissions();
}

/*
 * Contract SelectBackupFolderActivity implements: the presenter reads the launch intent and the
 * current location from it and drives dialogs, refresh, permission requests and the final result.
 */
package com.torvilor.readycloud.presentation.backup;

import android.content.Intent;

import com.torvilor.readycloud.presentation.mvp.View;

public interface SelectBackupFolderView extends View {

    long getReadyCloudDeviceId();
    Intent getIntent();
    String getPath();
    void setChooseForFileTransfer();

    void showCreateFolderDialog(long readyCloudDeviceId, String path);

    void refreshContent();

    void dismiss(long readyCloudDeviceId, String path);

    void requestAccessPermissions();
}

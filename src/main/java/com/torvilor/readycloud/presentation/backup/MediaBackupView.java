/*
 * Contract the backup screen implements for MediaBackupPresenterImpl: status and controls, upload
 * progress per item, the uploaded list in four date groups, and navigation and permission
 * requests.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.backup.MediaData;
import com.torvilor.readycloud.presentation.mvp.View;

import java.util.List;

public interface MediaBackupView extends View {

    void showBackupDestination(String deviceName, String folderName);

    void setCountLeft(int countLeft);

    void setUploadingAsset(MediaData mediaData);

    void showUploadProgress(MediaData mediaData, float progress);

    /**
     * Receives the full grouped list, replacing what was shown before; addUploadedAsset appends a
     * single item under a group the presenter has already computed.
     */
    void setUploadedAssets(List<MediaData> today,
                           List<MediaData> thisWeek,
                           List<MediaData> thisMonth,
                           List<MediaData> older);

    void addUploadedAsset(SortingGroup group, MediaData mediaData);

    /**
     * Called with a null item for the manager-wide error, and with a null error after a successful
     * upload.
     */
    void showBackupError(MediaData mediaData, Throwable error);

    void showControlsForState(BackupManager.State state);

    void requestAccessPermissions();

    void navigateToBackupSettings();

    void navigateToFolderSelect();

    enum SortingGroup {
        Today,
        ThisWeek,
        ThisMonth,
        Old
    }
}

/*
 * Presenter for a device's share list: it handles share taps, reports whether the device is online
 * and switches a backup-selection mode.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.model.Share;

public interface SharesPresenter extends RefreshingPresenter<SharesView> {

    void clickedOnShare(Share share);

    public boolean isDeviceOnline();

    public void setBackupSelectionNow(boolean backupSelection);
}

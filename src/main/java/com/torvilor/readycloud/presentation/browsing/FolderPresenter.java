/*
 * Declares the calls FolderFragment makes into the presenter: list taps, popup menu choices and
 * the results of confirmation dialogs and downloads, on top of what RefreshingPresenter declares.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.model.File;

public interface FolderPresenter extends RefreshingPresenter<FolderView> {
    void clickedOnFile(File file);

    void openFileMenuClicked(File file);

    void shareFileMenuClicked(File file);

    void deleteFileMenuClicked(String fileName);

    void downloadFileMenuClicked(File file);

    void clickedOnOpenDownloadedFile(String fileName);

    void downloadForShareConfirmed(String fileName);

    void fileDownloadedForShare(String path);

    void createWebLinkMenuClicked(File file);
}

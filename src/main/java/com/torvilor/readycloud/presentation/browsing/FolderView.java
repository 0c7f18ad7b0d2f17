/*
 * Contract for the folder browsing screen: it shows file lists and handles navigation, opening,
 * sharing, deleting, downloading and web links, and it exposes the path, device id and filter flag
 * that its presenter reads.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;

import java.util.List;

public interface FolderView extends RefreshingView {

    /**
     * Request codes passed to navigateToFileDownload; they must differ so the two kinds of request
     * can be told apart.
     */
    int REQUEST_DOWNLOAD_FILE = 1001;
    int REQUEST_SHARE_DOWNLOADED_FILE = 1002;

    void setFiles(List<File> files);

    void navigateToFileDownload(Device device, String path, int requestCode);

    void navigateToFolder(Device device, String path);

    void shareFile(String path);

    void hideOpeningNotification();

    void showOpeningNotification(File file);

    void openFileWithUrl(File file, String fileUrl);

    void deleteFile(String path);

    void showShareAlert(File file);

    void showDownloadAlert(boolean createLink, File file);

    void createWebLink(File file);

    void openImageFiles(List<File> imageList, int index);

    String getPath();

    boolean filterFiles();

    long getDeviceId();
}

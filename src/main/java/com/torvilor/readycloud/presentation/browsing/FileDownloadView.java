/*
 * Supplies the device id and path to the download presenter and receives the file, progress and
 * final outcome.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.presentation.mvp.View;

public interface FileDownloadView extends View {
    void finish(boolean success);

    String getPath();

    long getReadyCloudDeviceId();

    void setFile(File file);

    void setProgress(long progress);
}

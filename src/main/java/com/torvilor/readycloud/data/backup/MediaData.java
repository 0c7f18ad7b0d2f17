/*
 * Read-only view of one media file that the backup scans and uploads.
 */
package com.torvilor.readycloud.data.backup;

import java.util.Calendar;

public interface MediaData {
    String getFilePath();
    String getMimeType();
    String getBucketName();
    Calendar getCreationTime();
    int getDateAdded();
}

/*
 * Records uploaded media and builds the MediaData values that MediaLoader checks against it.
 */
package com.torvilor.readycloud.data.backup;

public interface BackupedMediaRepository {
    MediaData create(String filePath, String mimeType, int dateAdded, String bucketName);

    void add(MediaData media);

    boolean contains(MediaData media);

    void clear();
}

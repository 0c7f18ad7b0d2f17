/*
 * Describes a file or folder on a device, keyed by owning device id and path. It carries name,
 * size, creation date and folder flags. Child entries are returned as an Observable.
 */
package com.torvilor.readycloud.data.model;

import java.util.List;

import rx.Observable;

public interface File {

    void setName(String name);

    String getName();

    boolean isFolder();

    void setFolder(boolean folder);

    void setCreationDate(String lastChanged);

    String getCreationDate();

    void setSize(long fileSize);

    long getSize();

    Observable<List<File>> getChildren();

    /**
     * In FileImpl this returns the same field as isFolder.
     */
    boolean getFolder();

    long getReadyCloudDeviceId();

    void setReadyCloudDeviceId(long deviceId);

    void setPath(String path);

    String getPath();

    boolean getIsRootFolder();

    void setIsRootFolder(boolean isRootFolder);
}

/*
 * Describes a shared folder on a device, with its name, comment, path and access level. It has
 * setters that take no argument for the ReadyDR and home-folder marks, and exposes the owning
 * device as an Observable.
 */
package com.torvilor.readycloud.data.model;

import rx.Observable;

public interface Share {
    /**
     * Each level carries an int code: Disabled is 0, ReadOnly is 1 and ReadWrite is 2.
     */
    enum Access {
        Disabled(0),
        ReadOnly(1),
        ReadWrite(2);

        final int value;

        Access(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    String getName();

    void setName(String name);

    String getComment();

    void setComment(String comment);

    Access getAccess();

    void setAccess(Access access);

    void setReadyDR();

    boolean isReadyDR();

    void setHomeFolder();

    boolean isHomeFolder();

    String getPath();

    void setPath(String path);

    Observable<Device> getDevice();

    void setDevice(Device device);
}

/*
 * Describes a device registered with the cloud service: a NAS or a router. It carries its cloud
 * id, alias, owner, online flag, model, firmware, family and router flag. Its shares are returned
 * as an Observable. In the ObjectBox implementation, setModelAndFirmware stores both values and
 * then passes the device to a helper.
 */
package com.torvilor.readycloud.data.model;

import java.util.List;

import rx.Observable;

public interface Device {

    long getReadyCloudId();

    void setReadyCloudId(long readyCloudId);

    String getAlias();

    void setAlias(String alias);

    /**
     * NAS families and router families each have a default constant. DeviceImpl keeps the family
     * out of the store, so it has to be set again after a device is loaded.
     */
    enum Family {
        ReadyNAS_Default,
        ReadyNAS_102,
        ReadyNAS_Pro6,
        ReadyNAS_316,
        ReadyNAS_2120,
        ReadyNAS_3220,
        ReadyNAS_Folio_S2000,
        ReadyNAS_526,
        ReadyNAS_4360,
        ReadyNAS_2312,
        R_6300V2,
        R_7000,
        R_7500,
        R_8000,
        R_8500,
        R_9000,
        R_9500,
        Router_Default
    }

    boolean isOnline();

    void setOnline(boolean deviceOnline);

    String getFirmwareVersion();

    String getModel();

    void setModel(String modelName);

    /**
     * Returns an Observable instead of a list. In DeviceImpl the shares are only read when a
     * subscriber arrives, and the read runs on the cache scheduler.
     */
    Observable<List<Share>> getShares();

    Family getFamily();

    void setFamily(Family family);

    String getSerial();

    void setSerial(String serial);

    String getOwnerEmail();

    void setOwnerEmail(String ownerEmail);

    /**
     * DeviceImpl starts this array as {0, 0, 0} and does not persist it.
     */
    void setFirmwareId(Integer[] firmwareId);

    Integer[] getFirmwareId();

    void setIsRouter(boolean isRouter);

    boolean isRouter();

    void setUniqueName(String name);

    String getUniqueName();

    void setModelAndFirmware(String model, String firmwareVersion);
}

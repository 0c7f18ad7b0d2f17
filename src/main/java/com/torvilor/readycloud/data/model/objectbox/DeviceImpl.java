/*
 * Stores a device as an ObjectBox entity. Only the non-@Transient fields are saved; family,
 * firmwareId, isRouter and the scheduler live only in memory. Shares are reached through a
 * backlink from ShareImpl.ownerDeviceId, and getShares reads them lazily on the cache manager's
 * scheduler. DeviceImplCursor writes instances and assigns cacheId. equals ignores cacheId, and
 * hashCode uses only readyCloudId, so a cached copy and a freshly built copy of the same device
 * can match.
 */
package com.torvilor.readycloud.data.model.objectbox;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.data.model.utils.ModelHelper;
import com.torvilor.readycloud.other.App;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToMany;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

@Entity
public class DeviceImpl implements Device {
    /**
     * Local store key, separate from readyCloudId. It is 0 until DeviceImplCursor.put writes back
     * the id the store assigned.
     */
    @Id
    private long cacheId;
    private long readyCloudId;
    private String alias;
    private String firmwareVersion;
    private String model;
    private String serial;
    private boolean online;
    private String uniqueName;
    private String ownerEmail;
    /**
     * These four fields are not written by DeviceImplCursor. After a load they are back at their
     * initial values, for example firmwareId is {0, 0, 0} and family is null.
     */
    @Transient
    private Family family;
    @Transient
    private Integer firmwareId[] = {0, 0, 0};
    @Transient
    private boolean isRouter;
    @Transient
    private Scheduler scheduler;

    /**
     * Looked up on first use and then cached. The cast requires the app's cache manager to be an
     * ObjectBoxCacheManager; any other manager makes this throw ClassCastException.
     */
    private Scheduler getScheduler() {
        if (scheduler == null) {
            scheduler = ((ObjectBoxCacheManager) App.getComponent().cacheManager()).scheduler();
        }
        return scheduler;
    }

    public Family getFamily() {
        return family;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String name) {
        uniqueName = name;
    }

    public DeviceImpl() {
    }

    public long getCacheId() {
        return cacheId;
    }

    public void setCacheId(long cacheId) {
        this.cacheId = cacheId;
    }

    /**
     * Both fields are assigned before the helper runs, so the helper sees the new model and
     * firmware together.
     */
    @Override
    public void setModelAndFirmware(String model, String firmwareVersion) {
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        ModelHelper.updateModelAndFirmware(this);
    }

    @Override
    public void setReadyCloudId(long readyCloudId) {
        this.readyCloudId = readyCloudId;
    }

    @Override
    public long getReadyCloudId() {
        return readyCloudId;
    }

    @Override
    public void setAlias(String deviceAlias) {
        this.alias = deviceAlias;
    }

    @Override
    public String getAlias() {
        return this.alias;
    }

    /**
     * Returns the alias alone, which is null if no alias was set.
     */
    @Override
    public String toString() {
        return alias;
    }

    @Override
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Holds the ShareImpl rows whose ownerDeviceId points at this device's cacheId. It is created
     * in the field initializer so that the relation object exists before ObjectBox fills it.
     */
    @Backlink(to = "ownerDeviceId")
    private ToMany<ShareImpl> deviceShares = new ToMany<>(this, DeviceImpl_.deviceShares);

    /**
     * fromCallable postpones the read until subscription. Each subscriber reads the relation
     * again, and the read runs on the store scheduler instead of the caller's thread.
     */
    @Override
    public Observable<List<Share>> getShares() {
        // runs the operation to retrieve the list of shares on the set scheduler
        return Observable.fromCallable(() -> transform(this.getDeviceShares()))
                .subscribeOn(getScheduler());
    }

    /**
     * Copies into a new list because a List<ShareImpl> cannot be returned as a List<Share>. An
     * empty relation gives an empty list.
     */
    private static List<Share> transform(List<ShareImpl> shares) {
        final List<Share> result = new ArrayList<>(shares.size());
        for (ShareImpl share : shares) {
            result.add(share);
        }
        return result;
    }

    @Override
    public void setFirmwareId(Integer[] firmwareId) {
        this.firmwareId = firmwareId;
    }

    @Override
    public Integer[] getFirmwareId() {
        return firmwareId;
    }

    @Override
    public void setIsRouter(boolean isRouter) {
        this.isRouter = isRouter;
    }

    @Override
    public boolean isRouter() {
        return isRouter;
    }

    @Override
    public void setFamily(Family family) {
        this.family = family;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    @Override
    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    @Override
    public String getOwnerEmail() {
        return ownerEmail;
    }

    /**
     * This object's alias, firmwareVersion and model must be non-null, because equals is called on
     * them directly. serial, online, uniqueName and ownerEmail are not compared.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // note, that we're excluding cacheId from comparison
        DeviceImpl device = (DeviceImpl) o;
        if (readyCloudId != device.readyCloudId) return false;
        if (isRouter != device.isRouter) return false;
        if (!alias.equals(device.alias)) return false;
        if (!firmwareVersion.equals(device.firmwareVersion)) return false;
        if (!model.equals(device.model)) return false;
        if (!Arrays.equals(firmwareId, device.firmwareId)) return false;
        return family == device.family;
    }

    /**
     * Folds the 64-bit id into 32 bits, so 0x100000002 gives 1 ^ 2 = 3. Devices that are equal
     * share a readyCloudId, so this agrees with equals.
     */
    @Override public int hashCode() {
        return (int) (readyCloudId ^ (readyCloudId >>> 32));
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    // <editor-fold defaultstate="collapsed" desc="Relations">
    /** Called by ObjectBox */
    public List<ShareImpl> getDeviceShares() {
        return deviceShares;
    }

    /** Called by ObjectBox */
    public void resetDeviceShares() {
        // Drops the loaded share list so the next access reads it from the store again.
        deviceShares.reset();
    }

    @Override public boolean isOnline() {
        return online;
    }

    @Override public void setOnline(boolean online) {
        this.online = online;
    }
    // </editor-fold>

    /** Used to resolve relations */
    transient BoxStore __boxStore;
}

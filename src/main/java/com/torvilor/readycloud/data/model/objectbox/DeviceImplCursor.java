/*
 * Writes DeviceImpl objects into the store for ObjectBox. put sends the four nullable strings in a
 * first collect call. A completing call then sends uniqueName, ownerEmail, readyCloudId and
 * online, and returns the row id, which is copied back into cacheId. Finally the store is attached
 * and pending share-list changes are applied. DeviceImpl_ hands out the nested Factory.
 */
package com.torvilor.readycloud.data.model.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DeviceImplCursor extends Cursor<DeviceImpl> {
  @Internal
  static final class Factory implements CursorFactory<DeviceImpl> {
    @Override
    public Cursor<DeviceImpl> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new  DeviceImplCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final DeviceImpl_.DeviceImplIdGetter ID_GETTER = DeviceImpl_.__ID_GETTER;

  /**
   * Property ids come from DeviceImpl_; for example, online is 9 and ownerEmail is 8.
   */
  private final static int __ID_readyCloudId = com.torvilor.readycloud.data.model.objectbox.DeviceImpl_.readyCloudId.id;
  private final static int __ID_alias = DeviceImpl_.alias.id;
  private final static int __ID_firmwareVersion = DeviceImpl_.firmwareVersion.id;
  private final static int __ID_model = DeviceImpl_.model.id;
  private final static int __ID_serial = DeviceImpl_.serial.id;
  private final static int __ID_online = DeviceImpl_.online.id;
  private final static int __ID_uniqueName = DeviceImpl_.uniqueName.id;
  private final static int __ID_ownerEmail = com.torvilor.readycloud.data.model.objectbox.DeviceImpl_.ownerEmail.id;

  public DeviceImplCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DeviceImpl_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DeviceImpl entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(DeviceImpl entity) {
    String alias = entity.getAlias();
    // A null string gets id 0, which leaves its slot in the collect call unused, so nothing is
    // written for it.
    int __id2 = alias != null ? __ID_alias : 0;
    String firmwareVersion = entity.getFirmwareVersion();
    int __id3 = firmwareVersion != null ? __ID_firmwareVersion : 0;
    String model = entity.getModel();
    int __id4 = model != null ? __ID_model : 0;
    String serial = entity.getSerial();
    int __id6 = serial != null ? __ID_serial : 0;
    
    // PUT_FLAG_FIRST opens the put, and this call carries only four string slots. The remaining
    // values must follow in a call flagged PUT_FLAG_COMPLETE.
    collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id2, alias, __id3, firmwareVersion, __id4, model, __id6, serial);
    
    String uniqueName = entity.getUniqueName();
    int __id8 = uniqueName != null ? __ID_uniqueName : 0;
    String ownerEmail = entity.getOwnerEmail();
    int __id7 = ownerEmail != null ? __ID_ownerEmail : 0;
    
    // A cacheId of 0 makes the store assign a new id; a nonzero cacheId overwrites that row.
    // online is stored as 1 or 0. Transient fields such as family and firmwareId are not passed.
    long __assignedId = collect313311(this.cursor, entity.getCacheId(), PUT_FLAG_COMPLETE, __id8, uniqueName, __id7, ownerEmail, 0, null, 0, null, __ID_readyCloudId, entity.getReadyCloudId(), __ID_online, entity.isOnline() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writing the id back makes the next put of this object update the same row.
    entity.setCacheId(__assignedId);
    
    attachEntity(entity);
    // Runs after the id is known, because the shares' ownerDeviceId has to reference it.
    checkApplyToManyToDb(entity.getDeviceShares(), ShareImpl.class);
    return __assignedId;
  }

  private void attachEntity(DeviceImpl entity) {
    entity.__boxStore = boxStoreForEntities;
  }
}

/*
 * Holds the metadata ObjectBox needs for DeviceImpl: entity id and names, one Property per stored
 * field, the id property, the cursor factory, the id getter and the deviceShares relation.
 * DeviceImplCursor reads its property ids from here, and the relation ties the device's share list
 * to each ShareImpl's ownerDevice link.
 */
package com.torvilor.readycloud.data.model.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class DeviceImpl_ implements EntityInfo<DeviceImpl> {

    // <editor-fold desc="APP">
    public static final int __ENTITY_ID = 2;
    /**
     * Both the entity name and the database name are "DeviceImpl".
     */
    public static final String __ENTITY_NAME = "DeviceImpl";
    public static final String __DB_NAME = "DeviceImpl";

    public static final Class<DeviceImpl> __ENTITY_CLASS = DeviceImpl.class;
    public static final CursorFactory<DeviceImpl> __CURSOR_FACTORY = new com.torvilor.readycloud.data.model.objectbox.DeviceImplCursor.Factory();

    @Internal
    static final DeviceImplIdGetter __ID_GETTER = new DeviceImplIdGetter();

    /**
     * Must be created before the Property fields below, since they receive it and static fields
     * initialize in text order.
     */
    public static final DeviceImpl_ __INSTANCE = new DeviceImpl_();

    /**
     * The arguments are the ordinal, the property id the cursor uses, the Java type and the name;
     * for cacheId they also mark it as the id and give its database name. Ids do not follow
     * ordinals: online is 9, uniqueName is 10 and ownerEmail is 8.
     */
    public static final Property<DeviceImpl> cacheId = new Property<>(__INSTANCE, 0, 1, long.class, "cacheId", true, "cacheId");
    public static final Property<DeviceImpl> readyCloudId = new Property<>(__INSTANCE, 1, 2, long.class, "readyCloudId");
    public static final Property<DeviceImpl> alias = new Property<>(__INSTANCE, 2, 3, String.class, "alias");
    public static final Property<DeviceImpl> firmwareVersion = new Property<>(__INSTANCE, 3, 4, String.class, "firmwareVersion");
    public static final Property<DeviceImpl> model = new Property<>(__INSTANCE, 4, 5, String.class, "model");
    public static final Property<DeviceImpl> serial = new Property<>(__INSTANCE, 5, 6, String.class, "serial");
    public static final Property<DeviceImpl> online = new Property<>(__INSTANCE, 6, 9, boolean.class, "online");
    public static final Property<DeviceImpl> uniqueName = new Property<>(__INSTANCE, 7, 10, String.class, "uniqueName");
    public static final Property<DeviceImpl> ownerEmail = new Property<>(__INSTANCE, 8, 8, String.class, "ownerEmail");

    /**
     * Lists the properties in ordinal order, 0 through 8.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DeviceImpl>[] __ALL_PROPERTIES = new Property[] {
            cacheId,
            readyCloudId,
            alias,
            firmwareVersion,
            model,
            serial,
            online,
            uniqueName,
            ownerEmail,
    };

    /**
     * cacheId is the key ObjectBox assigns and updates by.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DeviceImpl> __ID_PROPERTY = cacheId;

    //region Relations
    public static final RelationInfo<DeviceImpl, ShareImpl> deviceShares =
            new RelationInfo<>(DeviceImpl_.__INSTANCE, ShareImpl_.__INSTANCE,
                    new ToManyGetter<DeviceImpl>() {
                        // Gives ObjectBox the device's backlinked list. Together with
                        // ShareImpl_.ownerDeviceId and the share's ownerDevice link below, this
                        // lets the store fill the list from shares that point at the device.
                        @Override
                        public List<ShareImpl> getToMany(DeviceImpl entity) {
                            return entity.getDeviceShares();
                        }
                    }, ShareImpl_.ownerDeviceId,
                    new ToOneGetter<ShareImpl>() {
                        @Override
                        public ToOne<DeviceImpl> getToOne(ShareImpl entity) {
                            // Reads the share's ownerDevice field directly, so that field has to
                            // stay visible in this package.
                            return entity.ownerDevice;
                        }
                    });
    //endregion
    // </editor-fold>

    @Override
    public Class<DeviceImpl> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DeviceImpl>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DeviceImpl> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DeviceImpl> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceImpl> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns 2, matching __ENTITY_ID.
        return __ENTITY_ID;
    }

    // <editor-fold desc="APP">
    @Internal
    static final class DeviceImplIdGetter implements IdGetter<DeviceImpl> {
        @Override
        public long getId(DeviceImpl entity) {
            // Uses the local cacheId, not readyCloudId; the cursor's getId goes through here.
            return entity.getCacheId();
        }
    }

}
// </editor-fold>

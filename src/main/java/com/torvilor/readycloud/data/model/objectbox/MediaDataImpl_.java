/*
 * Describes MediaDataImpl to ObjectBox: a Property per stored field, the cacheId id getter and the
 * factory for MediaDataImplCursor. All of these sit in static fields that the EntityInfo methods
 * return unchanged. creationTime has no property because it is transient. MyObjectBox registers
 * __INSTANCE, and the cursor reads its property ids from here.
 */
package com.torvilor.readycloud.data.model.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MediaDataImpl". Can be used for QueryBuilder and for relations.
 */
public final class MediaDataImpl_ implements EntityInfo<MediaDataImpl> {

	public static final String __ENTITY_NAME = "MediaDataImpl";

	public static final int __ENTITY_ID = 1;

	public static final Class<MediaDataImpl> __ENTITY_CLASS = MediaDataImpl.class;

	public static final String __DB_NAME = "MediaDataImpl";

	public static final CursorFactory<MediaDataImpl> __CURSOR_FACTORY = new MediaDataImplCursor.Factory();

	@Internal
	static final MediaDataImplIdGetter __ID_GETTER = new MediaDataImplIdGetter();

	/**
	 * Must stay above the properties, which pass it as their entity, because static fields
	 * initialize top to bottom.
	 */
	public final static MediaDataImpl_ __INSTANCE = new MediaDataImpl_();

	/**
	 * The true argument flags the id property; ordinal 0 and model id 1 match the cacheId entry in
	 * MyObjectBox.
	 */
	public final static Property<MediaDataImpl> cacheId = new Property<>(__INSTANCE, 0, 1, long.class, "cacheId", true, "cacheId");

	public final static Property<MediaDataImpl> filePath = new Property<>(__INSTANCE, 1, 2, String.class, "filePath");

	public final static Property<MediaDataImpl> mimeType = new Property<>(__INSTANCE, 2, 3, String.class, "mimeType");

	public final static Property<MediaDataImpl> dateAdded = new Property<>(__INSTANCE, 3, 4, int.class, "dateAdded");
	/**
	 * Ordinal 4 and model id 5, the same id MyObjectBox gives as MediaDataImpl's last property id.
	 */
	public final static Property<MediaDataImpl> bucketName = new Property<>(__INSTANCE, 4, 5, String.class, "bucketName");

	/**
	 * Kept in ordinal order; getAllProperties returns this array itself.
	 */
	public final static Property<MediaDataImpl>[] __ALL_PROPERTIES = new Property[]{
			cacheId,
			filePath,
			mimeType,
			dateAdded,
			bucketName
	};

	public final static Property<MediaDataImpl> __ID_PROPERTY = cacheId;

	@SuppressWarnings("unchecked")
	@Override
	public Property<MediaDataImpl>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<MediaDataImpl> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public IdGetter<MediaDataImpl> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<MediaDataImpl> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<MediaDataImpl> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	/**
	 * Reads the entity's id for the store and for the cursor's getId.
	 */
	@Internal
	static final class MediaDataImplIdGetter implements IdGetter<MediaDataImpl> {
		@Override
		public long getId(MediaDataImpl object) {
			return object.getCacheId();
		}
	}
}

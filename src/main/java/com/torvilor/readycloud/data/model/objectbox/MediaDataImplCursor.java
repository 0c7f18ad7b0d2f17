/*
 * Writes MediaDataImpl objects into the store through ObjectBox's native collect call and returns
 * the id it assigns. MediaDataImpl_ supplies the property ids and the id getter, and its cursor
 * factory creates this class for each transaction.
 */
package com.torvilor.readycloud.data.model.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save into database.
 */
public final class MediaDataImplCursor extends Cursor<MediaDataImpl> {
	private static final MediaDataImpl_.MediaDataImplIdGetter ID_GETTER = MediaDataImpl_.__ID_GETTER;

	/**
	 * Property ids are cached once from the entity info, so put passes plain ints on each call.
	 */
	private static final int __ID_filePath = MediaDataImpl_.filePath.id;
	private static final int __ID_mimeType = MediaDataImpl_.mimeType.id;
	private static final int __ID_dateAdded = MediaDataImpl_.dateAdded.id;
	private static final int __ID_bucketName = MediaDataImpl_.bucketName.id;

	public MediaDataImplCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, MediaDataImpl_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(MediaDataImpl entity) {
		return ID_GETTER.getId(entity);
	}

	@SuppressWarnings("UnusedAssignment")
	@Override
	public final long put(MediaDataImpl entity) {
		String filePath = entity.getFilePath();
		// A null string is passed with id 0 so the native side skips that property instead of
		// storing it.
		int __id2 = filePath != null ? __ID_filePath : 0;
		String mimeType = entity.getMimeType();
		int __id3 = mimeType != null ? __ID_mimeType : 0;
		String bucketName = entity.getBucketName();
		int __id5 = bucketName != null ? __ID_bucketName : 0;

		// put flags 3: first and complete put in one call
		long __assignedId = collect313311(cursor, entity.getCacheId(), 3, __id2, filePath, __id3, mimeType, __id5, bucketName, 0, null, __ID_dateAdded, entity.getDateAdded(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
		// Writing the assigned id back lets a later put of the same object update its row rather
		// than add a new one.
		entity.setCacheId(__assignedId);
		return __assignedId;
	}

	@Internal
	static final class Factory implements CursorFactory<MediaDataImpl> {
		@Override
		public Cursor<MediaDataImpl> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new MediaDataImplCursor(tx, cursor, boxStore);
		}
	}
}

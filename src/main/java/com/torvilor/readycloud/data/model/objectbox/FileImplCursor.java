/*
 * Writes FileImpl objects into the store for ObjectBox. put first stores a parent that has not
 * been saved yet, so its id can be recorded as parentId. It then writes every property in one
 * complete collect call and copies the returned id into cacheId. Last, it attaches the store and
 * applies pending changes to the children list. FileImpl_ hands out the nested Factory.
 */
package com.torvilor.readycloud.data.model.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class FileImplCursor extends Cursor<FileImpl> {
  @Internal
  static final class Factory implements CursorFactory<FileImpl> {
    @Override
    public Cursor<FileImpl> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new  FileImplCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final FileImpl_.FileImplIdGetter ID_GETTER = FileImpl_.__ID_GETTER;

  private final static int __ID_readyCloudDeviceId = FileImpl_.readyCloudDeviceId.id;
  private final static int __ID_name = FileImpl_.name.id;
  private final static int __ID_folder = FileImpl_.folder.id;
  private final static int __ID_creationDate = FileImpl_.creationDate.id;
  private final static int __ID_size = FileImpl_.size.id;
  private final static int __ID_isRootFolder = FileImpl_.isRootFolder.id;
  private final static int __ID_path = FileImpl_.path.id;
  private final static int __ID_parentId = FileImpl_.parentId.id;

  public FileImplCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FileImpl_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(FileImpl entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(FileImpl entity) {
    // Some relations may need to be updated before we can put the entity
    ToOne<FileImpl> relationParent = entity.parent;
    // The parent is put through its own target cursor, and the finally block closes that cursor
    // even if the put throws.
    if (relationParent != null && relationParent.internalRequiresPutTarget()) {
        Cursor<FileImpl> targetCursor = getRelationTargetCursor(FileImpl.class);
        try {
            relationParent.internalPutTarget(targetCursor);
        } finally {
            targetCursor.close();
        }
    }
    String name = entity.getName();
    // A null string gets id 0, which leaves its slot unused, so nothing is written for it.
    int __id2 = name != null ? __ID_name : 0;
    String creationDate = entity.getCreationDate();
    int __id5 = creationDate != null ? __ID_creationDate : 0;
    String path = entity.getPath();
    int __id7 = path != null ? __ID_path : 0;
    
    // FIRST and COMPLETE are combined because a single call holds everything: three strings,
    // readyCloudDeviceId, size, parentId and the two booleans stored as 1 or 0. A cacheId of 0
    // makes the store assign a new id.
    long __assignedId = collect313311(this.cursor, entity.getCacheId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, name, __id5, creationDate, __id7, path, 0, null, __ID_readyCloudDeviceId, entity.getReadyCloudDeviceId(), __ID_size, entity.getSize(), __ID_parentId, entity.parent.getTargetId(), __ID_folder, entity.isFolder() ? 1 : 0, __ID_isRootFolder, entity.getIsRootFolder() ? 1 : 0, 0, 0, 0, 0, 0, 0);
    // Writing the id back makes a later put update the same row.
    entity.setCacheId(__assignedId);
    
    attachEntity(entity);
    // Children are applied after the id is assigned, because their parentId has to reference it.
    checkApplyToManyToDb(entity.childrenFiles, FileImpl.class);
    return __assignedId;
  }

  private void attachEntity(FileImpl entity) {
    entity.__boxStore = boxStoreForEntities;
  }
}

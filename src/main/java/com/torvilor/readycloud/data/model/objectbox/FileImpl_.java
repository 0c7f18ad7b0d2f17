/*
 * Describes the FileImpl entity to ObjectBox as static metadata. It holds one Property per stored
 * field with its ordinal and model id, the id getter that reads cacheId, the cursor factory, and
 * two relations from FileImpl to itself. The parent to-one and the childrenFiles to-many both rest
 * on parentId: a child points at its parent, and a parent's list is found by matching that column.
 * Every EntityInfo method returns one of these static fields, and MyObjectBox registers __INSTANCE
 * with the store builder.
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

/**
 * Properties for entity "FileImpl". Can be used for QueryBuilder and for relations.
 */
public final class FileImpl_ implements EntityInfo<FileImpl> {

  public static final String __ENTITY_NAME = "FileImpl";

  public static final int __ENTITY_ID = 4;

  public static final Class<FileImpl> __ENTITY_CLASS = FileImpl.class;

  public static final String __DB_NAME = "FileImpl";

  public static final CursorFactory<FileImpl> __CURSOR_FACTORY = new FileImplCursor.Factory();

  @Internal
  static final FileImplIdGetter __ID_GETTER = new FileImplIdGetter();

  /**
   * Declared before the properties because static fields initialize in textual order; if it were
   * placed later, each Property below would receive null as its entity.
   */
  public final static FileImpl_ __INSTANCE = new FileImpl_();

  /**
   * Ordinal 0 and model id 1, and true marks this as the id property; the ids here must match
   * those MyObjectBox registers for FileImpl.
   */
  public final static Property<FileImpl> cacheId = new Property<>(__INSTANCE, 0, 1, long.class, "cacheId", true, "cacheId");

  public final static Property<FileImpl> readyCloudDeviceId = new Property<>(__INSTANCE, 1, 2, long.class, "readyCloudDeviceId");

  public final static Property<FileImpl> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public final static Property<FileImpl> folder = new Property<>(__INSTANCE, 3, 4, boolean.class, "folder");

  public final static Property<FileImpl> creationDate = new Property<>(__INSTANCE, 4, 5, String.class, "creationDate");

  public final static Property<FileImpl> size = new Property<>(__INSTANCE, 5, 6, long.class, "size");

  public final static Property<FileImpl> isRootFolder = new Property<>(__INSTANCE, 6, 7, boolean.class, "isRootFolder");

  public final static Property<FileImpl> path = new Property<>(__INSTANCE, 7, 8, String.class, "path");

  /**
   * Target key for both relations below; the model declares it as a relation column with its own
   * index.
   */
  public final static Property<FileImpl> parentId = new Property<>(__INSTANCE, 8, 9, long.class, "parentId");

  /**
   * Listed in ordinal order 0 to 8; getAllProperties hands out this same array.
   */
  public final static Property<FileImpl>[] __ALL_PROPERTIES = new Property[]{
      cacheId,
      readyCloudDeviceId,
      name,
      folder,
      creationDate,
      size,
      isRootFolder,
      path,
      parentId
  };

  public final static Property<FileImpl> __ID_PROPERTY = cacheId;

  public final static RelationInfo<FileImpl, FileImpl> parent = new RelationInfo<FileImpl, FileImpl>(__INSTANCE, __INSTANCE,
      parentId,
      new ToOneGetter<FileImpl>() {
        @Override
        public ToOne<FileImpl> getToOne(FileImpl entity) {
          return entity.parent;
        }
      });

  /**
   * Reverse side of parent: the children of a file are the FileImpl rows whose parentId equals its
   * cacheId, read and written through entity.childrenFiles.
   */
  public final static RelationInfo<FileImpl, FileImpl> childrenFiles = new RelationInfo<FileImpl, FileImpl>(__INSTANCE, __INSTANCE,
      new ToManyGetter<FileImpl>() {
        @Override
        public List<FileImpl> getToMany(FileImpl entity) {
          return entity.childrenFiles;
        }
      }, parentId,
      new ToOneGetter<FileImpl>() {
        @Override
        public ToOne<FileImpl> getToOne(FileImpl entity) {
          return entity.parent;
        }
      });

  @SuppressWarnings("unchecked")
  @Override
  public Property<FileImpl>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<FileImpl> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<FileImpl> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<FileImpl> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<FileImpl> getEntityClass() {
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
   * Supplies the id the store uses for a FileImpl, the same cacheId value that __ID_PROPERTY
   * describes.
   */
  @Internal
  static final class FileImplIdGetter implements IdGetter<FileImpl> {
    @Override
    public long getId(FileImpl object) {
      return object.getCacheId();
    }
  }

}

// Stand-in for ObjectBox's io.objectbox.Property (objectbox-java; its native library has no Arm build).
// name is the entity's field; id is the model's property id under which the cursor stores the value;
// type is the stored type (after converterClass, if any).
package io.objectbox;

import io.objectbox.converter.PropertyConverter;

@SuppressWarnings("rawtypes")
public class Property<ENTITY> {
    public final int id;
    public final Class<?> type;
    public final String name;
    public final Class<? extends PropertyConverter> converterClass;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName, Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        // ordinal, isId, dbName, customType and entity are dropped, while ObjectBox keeps them as
        // public fields.
        this.id = id;
        this.type = type;
        this.name = name;
        this.converterClass = converterClass;
    }
}

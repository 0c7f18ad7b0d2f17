// Stand-in for ObjectBox's io.objectbox.relation.RelationInfo (objectbox-java; its native library has no Arm build).
// Either a to-one relation (source entity -> target), or a backlink list: the targets whose
// to-one (backlinkToOneGetter), stored in targetIdProperty, points at the source.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import java.lang.reflect.Field;

public class RelationInfo<SOURCE, TARGET> {
    public final EntityInfo<SOURCE> sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    public final Property<TARGET> targetIdProperty;
    public final ToOneGetter<TARGET> backlinkToOneGetter;

    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
            Property<SOURCE> targetIdProperty, ToOneGetter<SOURCE> toOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        // targetIdProperty and toOneGetter are dropped, so both fields stay null for a to-one,
        // while ObjectBox keeps them.
        this.targetIdProperty = null;
        this.backlinkToOneGetter = null;
    }

    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
            ToManyGetter<SOURCE> toManyGetter, Property<TARGET> targetIdProperty,
            ToOneGetter<TARGET> backlinkToOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
        this.backlinkToOneGetter = backlinkToOneGetter;
    }

    /** The store an entity was put into or read from (its __boxStore field). */
    static BoxStore storeOf(Object entity) {
        try {
            Field field = entity.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            return (BoxStore) field.get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for ObjectBox's io.objectbox.relation.ToMany (objectbox-java; its native library has no Arm build).
// A backlink list: read on first use from the store (targets whose to-one points at the source),
// kept until reset(). Targets added or removed are stored, with their to-one set or cleared,
// when the source entity is put.
package io.objectbox.relation;

import io.objectbox.Cursor;
import io.objectbox.internal.IdGetter;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * set(int, TARGET) is not overridden, so AbstractList makes it throw
 * UnsupportedOperationException; ObjectBox's ToMany supports set.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private final List<TARGET> added = new ArrayList<>();
    private final List<TARGET> removed = new ArrayList<>();
    private List<TARGET> entities;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    @SuppressWarnings("unchecked")
    private List<TARGET> loaded() {
        if (entities == null) {
            entities = new ArrayList<>();
            long id = ((IdGetter<Object>) relationInfo.sourceInfo.getIdGetter()).getId(entity);
            if (id != 0) {
                entities.addAll(RelationInfo.storeOf(entity).boxFor(relationInfo.targetInfo.getEntityClass())
                        .query().equal(relationInfo.targetIdProperty, id).build().find());
            }
        }
        return entities;
    }

    @Override
    public TARGET get(int index) {
        return loaded().get(index);
    }

    @Override
    public int size() {
        return loaded().size();
    }

    @Override
    public void add(int index, TARGET target) {
        loaded().add(index, target);
        removed.remove(target);
        added.add(target);
    }

    @Override
    public TARGET remove(int index) {
        TARGET target = loaded().remove(index);
        added.remove(target);
        removed.add(target);
        return target;
    }

    /** Forgets the read list (and pending changes); the next use reads it again. */
    public void reset() {
        entities = null;
        added.clear();
        removed.clear();
    }

    @SuppressWarnings("unchecked")
    public void internalApplyToDb(Cursor<TARGET> targetCursor) {
        for (TARGET target : removed) {
            ((ToOne<Object>) relationInfo.backlinkToOneGetter.getToOne(target)).setTarget(null);
            targetCursor.put(target);
        }
        for (TARGET target : added) {
            ((ToOne<Object>) relationInfo.backlinkToOneGetter.getToOne(target)).setTarget(entity);
            targetCursor.put(target);
        }
        added.clear();
        removed.clear();
    }
}

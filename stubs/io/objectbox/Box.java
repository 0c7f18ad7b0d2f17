// Stand-in for ObjectBox's io.objectbox.Box (objectbox-java; its native library has no Arm build).
// Holds one entity class's rows (property id -> stored value, see Cursor). Every read builds new
// entity objects from the rows through the no-argument constructor and the fields that the
// EntityInfo's properties name, converters applied, to-one target ids set, store attached.
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the entity (and the relations its cursor applies); a new entity gets the next id. */
    public long put(T entity) {
        synchronized (store) {
            return cursor().put(entity);
        }
    }

    public void put(Collection<T> entities) {
        synchronized (store) {
            Cursor<T> cursor = cursor();
            for (T entity : entities) {
                cursor.put(entity);
            }
        }
    }

    public T get(long id) {
        synchronized (store) {
            Map<Integer, Object> row = rows.get(id);
            return row == null ? null : load(row);
        }
    }

    public List<T> getAll() {
        return internalFind(Collections.<Integer, Object>emptyMap());
    }

    public void remove(T entity) {
        synchronized (store) {
            rows.remove(info.getIdGetter().getId(entity));
        }
    }

    public void removeAll() {
        synchronized (store) {
            rows.clear();
        }
    }

    /** Lets an entity not read from this box (e.g. given a stored id) resolve its relations. */
    public void attach(T entity) {
        store.attach(entity);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public List<T> find(Property<T> property, String value) {
        return query().equal(property, value).build().find();
    }

    /** Entities, in id order, whose stored values equal all the given ones (property id -> value). */
    @Internal
    public List<T> internalFind(Map<Integer, Object> conditions) {
        synchronized (store) {
            List<T> found = new ArrayList<>();
            for (Map<Integer, Object> row : rows.values()) {
                if (row.entrySet().containsAll(conditions.entrySet())) {
                    found.add(load(row));
                }
            }
            return found;
        }
    }

    Cursor<T> cursor() {
        return info.getCursorFactory().createCursor(new Transaction(), 0, store);
    }

    /** Called by the cursor with a complete row; returns the id, assigning one when key is 0. */
    long insert(long key, Map<Integer, Object> row) {
        // Any nonzero key is stored as given and raises the sequence. ObjectBox instead rejects a
        // key above its id sequence unless the id is assignable.
        long id = key != 0 ? key : lastId + 1;
        lastId = Math.max(lastId, id);
        row.put(info.getIdProperty().id, id);
        rows.put(id, row);
        return id;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private T load(Map<Integer, Object> row) {
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = fromDb(row.get(property.id), property.type);
                Field field = field(entity.getClass(), property.name);
                if (field == null) {
                    String toOne = store.toOneField(info.getEntityName(), property.name);
                    if (toOne != null) {
                        ((ToOne<?>) field(entity.getClass(), toOne).get(entity))
                                .setTargetId(value == null ? 0 : (Long) value);
                    }
                } else if (property.converterClass != null) {
                    PropertyConverter converter = property.converterClass.getDeclaredConstructor().newInstance();
                    field.set(entity, converter.convertToEntityProperty(value));
                } else if (value != null) {
                    field.set(entity, value);
                }
            }
            store.attach(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows keep integers and booleans as Long; this gives back the property's type. */
    private static Object fromDb(Object value, Class<?> type) {
        if (!(value instanceof Long)) {
            return value;
        }
        long number = (Long) value;
        if (type == int.class || type == Integer.class) {
            return (int) number;
        }
        if (type == boolean.class || type == Boolean.class) {
            return number != 0;
        }
        return value;
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}

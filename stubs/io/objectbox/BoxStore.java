// Stand-in for ObjectBox's io.objectbox.BoxStore (objectbox-java; its native library has no Arm build).
// Plain Java: each store keeps its entities in memory, one Box per registered entity class, for
// as long as the store object lives. All Box operations of a store run under the store's lock.
package io.objectbox;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** "Entity property" -> name of the ToOne field whose target id that property stores. */
    private final Map<String, String> toOneFields = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            addBox(info);
        }
        for (String line : new String(builder.model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split(" ");
            if (parts.length == 3) {
                toOneFields.put(parts[0] + " " + parts[1], parts[2]);
            }
        }
    }

    private <T> void addBox(EntityInfo<T> info) {
        boxes.put(info.getEntityClass(), new Box<>(this, info));
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return box;
    }

    String toOneField(String entityName, String propertyName) {
        return toOneFields.get(entityName + " " + propertyName);
    }

    /** Sets the entity's __boxStore field (if it has one), through which its relations load. */
    void attach(Object entity) {
        Field field = Box.field(entity.getClass(), "__boxStore");
        if (field != null) {
            try {
                field.set(entity, this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

// Stand-in for ObjectBox's io.objectbox.query.Query (objectbox-java; its native library has no Arm build).
// A built query can be run again with new values for its conditions (setParameter).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query<T> {
    private final Box<T> box;
    private final Map<Integer, Object> conditions;

    Query(Box<T> box, Map<Integer, Object> conditions) {
        this.box = box;
        this.conditions = new LinkedHashMap<>(conditions);
    }

    /** Matching entities in id order. */
    public List<T> find() {
        return box.internalFind(conditions);
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The single match, null if none; throws if several match. */
    public T findUnique() {
        List<T> found = find();
        // Throws IllegalStateException here, where ObjectBox throws its NonUniqueResultException.
        if (found.size() > 1) {
            throw new IllegalStateException("Query does not have a unique result: " + found.size() + " matches");
        }
        return found.isEmpty() ? null : found.get(0);
    }

    public Query<T> setParameter(Property<T> property, long value) {
        conditions.put(property.id, value);
        return this;
    }

    public Query<T> setParameter(Property<T> property, String value) {
        conditions.put(property.id, value);
        return this;
    }
}

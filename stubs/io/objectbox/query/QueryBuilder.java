// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (objectbox-java; its native library has no Arm build):
// equality conditions, all of which must hold. Strings compare case-sensitively.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final Map<Integer, Object> conditions = new LinkedHashMap<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.put(property.id, value);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.put(property.id, value ? 1L : 0L);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.put(property.id, value);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, conditions);
    }
}

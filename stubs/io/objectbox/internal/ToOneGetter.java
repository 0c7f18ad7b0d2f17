// Stand-in for ObjectBox's io.objectbox.internal.ToOneGetter (objectbox-java; its native library has no Arm build).
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

public interface ToOneGetter<SOURCE> {
    ToOne<?> getToOne(SOURCE entity);
}

// Stand-in for ObjectBox's io.objectbox.internal.ToManyGetter (objectbox-java; its native library has no Arm build).
package io.objectbox.internal;

import java.util.List;

public interface ToManyGetter<SOURCE> {
    List<?> getToMany(SOURCE entity);
}

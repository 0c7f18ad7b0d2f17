// Stand-in for ObjectBox's io.objectbox.internal.IdGetter (objectbox-java; its native library has no Arm build).
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}

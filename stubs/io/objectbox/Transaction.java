// Stand-in for ObjectBox's io.objectbox.Transaction (objectbox-java; its native library has no Arm build).
// The in-memory store runs each Box operation under the store's lock, so a transaction holds nothing.
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}

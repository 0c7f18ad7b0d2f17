package internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A queue of at most {@code capacity} items; offering to a full queue drops the oldest item.
 */
public class BoundedQueue<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final LinkedList<T> items = new LinkedList<>();
    /**
     * Not final: setCapacity changes it and trims the queue right away.
     */
    private int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void offer(T item) {
        items.addLast(item);
        trim();
    }

    public synchronized void setCapacity(int capacity) {
        this.capacity = capacity;
        // Shrinking drops the oldest items; 5 items with a new capacity of 3 lose the first two.
        trim();
    }

    /**
     * Callers already hold the lock.
     */
    private void trim() {
        // The isEmpty guard ends the loop when capacity is zero or negative, where size > capacity
        // would otherwise stay true and removeFirst would throw on an empty list.
        while (!items.isEmpty() && items.size() > capacity) {
            items.removeFirst();
        }
    }

    public synchronized boolean isFull() {
        // With capacity 0 an empty queue already counts as full.
        return items.size() >= capacity;
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }

    // Oldest first; a copy, so the caller may change it.
    public synchronized List<T> toList() {
        return new ArrayList<>(items);
    }
}

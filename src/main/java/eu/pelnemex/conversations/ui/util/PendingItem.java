/*
 * Holds at most one value behind a lock; push hands it over and pop takes it out.
 */
package eu.pelnemex.conversations.ui.util;

public class PendingItem<T> {
    private T item = null;

    public synchronized void push(T item) {
        this.item = item;
    }

    public synchronized T pop() {
        final T item = this.item;
        this.item = null;
        return item;
    }

    public synchronized T peek() {
        return item;
    }

    /**
     * Returns whether a value was discarded.
     */
    public synchronized boolean clear() {
        boolean notNull = this.item != null;
        this.item = null;
        return notNull;
    }
}

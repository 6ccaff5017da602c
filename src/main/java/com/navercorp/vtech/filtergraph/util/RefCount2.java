/*
 * Shares one value among several handles through a common AtomicInteger. The first constructor
 * starts the count at 1, the copy constructor adds one handle to the same count, and each handle's
 * release drops it once, calling the deleter when the count reaches zero.
 */
package com.navercorp.vtech.filtergraph.util;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCount2 {
    public interface Deleter<T> {
        void delete(Object value);
    }
    private final Object value;
    private final AtomicInteger refCount;
    private final Deleter deleter;
    private boolean released = false;

    public RefCount2(Object value, Deleter deleter) {
        this.value = value;
        this.refCount = new AtomicInteger(1);
        this.deleter = deleter;
    }

    public Object get() {
        if (released || refCount.get() == 0) {
            throw new IllegalStateException("");
        }
        return value;
    }

    public void release() {
        // The per-handle flag makes repeated release calls on one handle count only once.
        if (released) return ;
        released = true;
        if (refCount.decrementAndGet() == 0) {
            deleter.delete(value);
        }
    }

    public RefCount2(RefCount2 refCount2) {
        refCount2.refCount.incrementAndGet();
        this.value = refCount2.value;
        this.refCount = refCount2.refCount;
        this.deleter = refCount2.deleter;
    }
}

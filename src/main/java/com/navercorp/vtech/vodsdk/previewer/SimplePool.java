/*
 * Unbounded synchronized pool that lends objects from an available set, calls the subclass's
 * create() whenever none is free, and moves objects back on release.
 */
package com.navercorp.vtech.vodsdk.previewer;

import java.util.HashSet;
import java.util.Set;

public abstract class SimplePool {
    private Set available;
    private Set inUse;

    public SimplePool() {
        this.available = new HashSet();
        this.inUse = new HashSet();
    }

    public synchronized Object acquire() {
        if (available.isEmpty()) {
            Object obj = create();
            // The new object goes into the available set first, so the same removal path below
            // handles both new and reused objects.
            available.add(obj);
        }
        Object object = available.iterator().next();
        available.remove(object);
        inUse.add(object);
        return object;
    }

    public synchronized void release(Object object) {
        // Sets ignore duplicates, so releasing the same object twice leaves only one copy
        // available.
        inUse.remove(object);
        available.add(object);
    }

    public abstract Object create();
}

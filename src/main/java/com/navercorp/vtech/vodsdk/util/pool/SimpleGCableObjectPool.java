/*
 * Object pool subclass that passes zeros and nulls to TimedObjectPool and declares an empty
 * allocator interface.
 */
package com.navercorp.vtech.vodsdk.util.pool;

import com.navercorp.vtech.vodsdk.previewer.TimedObjectPool;

public class SimpleGCableObjectPool<E> extends TimedObjectPool {

    public interface GCableObjectAllocator<T> {
    }

    protected SimpleGCableObjectPool() {
        super(0, 0, 0L, null, null);
    }

}

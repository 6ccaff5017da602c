package com.navercorp.vtech.vodsdk.util.pool;

/**
 * Makes the objects of a pool when it needs one more, and frees those it drops.
 */
public interface Allocator<T> {
    T create();

    void destroy(T obj);
}

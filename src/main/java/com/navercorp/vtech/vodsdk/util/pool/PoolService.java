package com.navercorp.vtech.vodsdk.util.pool;

/**
 * An object pool: acquire lends an object, release gives it back, close destroys them all.
 */
public interface PoolService {
    Object acquire();

    void release(Object obj);

    void close();

    int getAvailableCount();

    int getTotalCount();
}

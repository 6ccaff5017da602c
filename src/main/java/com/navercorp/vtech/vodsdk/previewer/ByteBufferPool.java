/*
 * Hands out direct ByteBuffers of a requested size from a TimedObjectPool built by PoolFactory.
 * The pool starts with an allocator that makes empty buffers. acquire installs a matching
 * allocator and validator whenever a new positive size is requested, and release clears a buffer
 * before returning it to the pool.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.util.pool.Allocator;
import com.navercorp.vtech.vodsdk.util.pool.Validator;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferPool {

    private final TimedObjectPool pool;
    /**
     * The last positive size for which an allocator and validator were installed; it starts at 0.
     */
    private int currentSize;

    public int getAvailableCount() {
        return pool.getAvailableCount();
    }

    public boolean hasAvailable() {
        return pool.getAvailableCount() > 0;
    }

    public void close() {
        pool.close();
    }

    public ByteBuffer acquire(final int size) {
        if (size < 0) {
            throw new IllegalArgumentException();
        } else if (size > 0 && currentSize != size) {
            pool.setAllocator(new Allocator<ByteBuffer>() {
                @Override
                public ByteBuffer create() {
                    return ByteBuffer.allocateDirect(size);
                }

                @Override
                public void destroy(ByteBuffer obj) {

                }
            });
            pool.setValidator(new Validator<ByteBuffer>() {
                @Override
                public boolean validate(ByteBuffer object) {
                    // Larger buffers also pass: after acquire(1024) and then acquire(512), a
                    // 1024-byte buffer is accepted.
                    return object.capacity() >= size;
                }
            });
            currentSize = size;
        }
        return (ByteBuffer)pool.acquire();
    }

    public void release(ByteBuffer buf) {
        ((Buffer) buf).clear(); //this has no effect on buffer contents
        pool.release(buf);
    }

    public ByteBufferPool(int size) {

        pool = (TimedObjectPool)PoolFactory.createPool(size, new Allocator<ByteBuffer>() {
            @Override
            public ByteBuffer create() {
                // Zero-capacity until acquire installs a sized allocator.
                return ByteBuffer.allocateDirect(0);
            }

            @Override
            public void destroy(ByteBuffer obj) {

            }
        });
    }
}

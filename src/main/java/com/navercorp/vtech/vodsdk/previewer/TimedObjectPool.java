/*
 * Bounded object pool that lends objects made by a pluggable Allocator and wraps each one in a
 * PooledObject with its last-use time. Lent objects sit in inUse and returned ones in idle.
 * acquire scans idle first, destroying entries that fail the Validator or that have sat past the
 * idle timeout while the pool holds more than minSize objects, and creates a new object only when
 * no idle one qualifies. maxSize caps lent objects rather than created ones, and acquire returns
 * null instead of blocking at the cap. State changes take a ReentrantLock, and after close() every
 * public method of the pool throws IllegalStateException.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.util.pool.Allocator;
import com.navercorp.vtech.vodsdk.util.pool.PoolService;
import com.navercorp.vtech.vodsdk.util.pool.Validator;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 필요할 때 꺼내 쓰고, 사용이 끝나면 반환하는 방식의 객체 풀 (Object Pool)
 * 마지막 사용 시각을 이용하여 타임아웃 처리를 함.
 */
public class TimedObjectPool implements PoolService {

    /**
     * Pairs a lent object with the nanoTime of its last acquire or release, which isExpired
     * compares against the timeout.
     */
    public static class PooledObject {
        private final Object object;
        private long lastUsedNanos;

        public PooledObject(Object object, long nanoTime) {
            this.object = object;
            this.lastUsedNanos = nanoTime;
        }

        public Object getObject() {
            return object;
        }

        public long getLastUsedNanos() {
            return lastUsedNanos;
        }

        public void setLastUsedNanos(long lastUsedNanos) {
            this.lastUsedNanos = lastUsedNanos;
        }
    }

    /**
     * Volatile so that readers outside the lock, such as getAvailableCount, see values written
     * under it.
     */
    private volatile int minSize;
    private volatile int maxSize;
    private final ReentrantLock lock = new ReentrantLock();
    private volatile long idleTimeoutNanos;
    private volatile Allocator allocator;
    private volatile Validator validator;
    /**
     * Concurrent queues let size reads that skip the lock run while another thread holds it.
     */
    private final Queue inUse = new ConcurrentLinkedQueue();
    private final Queue idle = new ConcurrentLinkedQueue();
    private volatile boolean closed = false;

    public TimedObjectPool(int minSize, int maxSize, long idleTimeout, TimeUnit timeUnit, Allocator allocator) {
        this(minSize, maxSize, idleTimeout, timeUnit, allocator, PoolFactory.acceptAllValidator());
    }

    public TimedObjectPool(int minSize, int maxSize, long idleTimeout, TimeUnit timeUnit, Allocator allocator, Validator validator) {
        // minSize may be 0, but maxSize must be at least 1 with minSize ≤ maxSize. For example,
        // (0, 1) passes and (2, 1) throws.
        if (minSize < 0 || maxSize <= 0 || minSize > maxSize || idleTimeout < 0) {
            throw new IllegalArgumentException();
        }
        if (allocator == null || validator == null) {
            throw new NullPointerException();
        }
        this.minSize = minSize;
        this.maxSize = maxSize;
        // The timeout is kept in nanoseconds to match System.nanoTime. With 0, any measurable idle
        // time counts as expired.
        this.idleTimeoutNanos = timeUnit.toNanos(idleTimeout);
        this.allocator = allocator;
        this.validator = validator;
    }

    /**
     * 풀의 최대 크기를 설정한다.
     */
    public void setMaxSize(int maxSize) {
        if (closed) {
            throw new IllegalStateException();
        }
        lock.lock();
        try {
            // Rejected while below minSize, so lowering both limits requires calling setMinSize
            // first.
            if (maxSize <= 0 || maxSize < minSize) {
                throw new IllegalArgumentException();
            }
            this.maxSize = maxSize;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 풀의 크기를 변경한다.
     */
    public void setMinSize(int minSize) {
        if (closed) {
            throw new IllegalStateException();
        }
        lock.lock();
        try {
            // Must not exceed the current maxSize, so raising both limits requires calling
            // setMaxSize first.
            if (minSize < 0 || minSize > maxSize) {
                throw new IllegalArgumentException();
            }
            this.minSize = minSize;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 풀의 객체 생성자 설정
     */
    public void setAllocator(Allocator allocator) {
        if (closed) {
            throw new IllegalStateException();
        }
        if (allocator == null) {
            throw new NullPointerException();
        }
        lock.lock();
        try {
            // Pooled objects are kept. From now on this allocator creates new objects and destroys
            // discarded or closed ones, including objects the old allocator made.
            this.allocator = allocator;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 풀에 대출 대상 객체가 이용 가능한지 여부를 판별하는 유효성 검사기를 설정한다.
     */
    public void setValidator(Validator validator) {
        if (closed) {
            throw new IllegalStateException();
        }
        if (validator == null) {
            throw new NullPointerException();
        }
        lock.lock();
        try {
            // Applies to idle objects on their next acquire scan, not to objects already lent.
            this.validator = validator;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 풀에서 대출응 요청한다.
     * 이때 타임아웃 처리하고 여벌로 생성해 두었던 객체중 하나를 반환할 수도 있고
     * 매번 새로운 객체를 대출해 줄 수도 있다.
     */
    public Object acquire() {
        if (closed) {
            throw new IllegalStateException();
        }
        // Returns null without locking once inUse has reached maxSize, so callers must handle
        // null.
        if (getAvailableCount() < 1) {
            return null;
        }
        lock.lock();
        try {
            // A single timestamp serves both the expiry checks and the new last-use time.
            long now = System.nanoTime();
            {
                Iterator iter = idle.iterator();
                while (iter.hasNext()) {
                    PooledObject poolObj = (PooledObject) iter.next();
                    // Expiry counts only while the total exceeds minSize. With minSize 2 and three
                    // expired idle objects, the first is destroyed because 3 > 2, and the second
                    // is reused because the total is then 2.
                    boolean overload = (isExpired(poolObj, now) && (getTotalCount() > minSize));
                    // Every scanned entry leaves idle, whether it is reused or destroyed, so
                    // rejected objects are never scanned again.
                    iter.remove();
                    if (!overload && isValid(poolObj)) {
                        poolObj.setLastUsedNanos(now);
                        inUse.add(poolObj);
                        return poolObj.getObject();
                    } else {
                        // Rejected objects are destroyed through the current allocator, not kept.
                        allocator.destroy(poolObj.getObject());
                    }
                }
            }
            // Reached only when idle is empty, because the scan removes every entry it rejects.
            Object obj = allocator.create();
            if (obj == null) {
                // A null from the allocator is treated as an error, not as an empty result.
                throw new NullPointerException("Allocator.create() return null!!!");
            } else {
                inUse.add(new PooledObject(obj, now));
                return obj;
            }
        } finally {
            lock.unlock();
        }
    }

    private boolean isExpired(PooledObject poolObj, long nowNanos) {
        // Strictly greater, so an object idle for exactly idleTimeoutNanos still counts as fresh.
        return (nowNanos - poolObj.getLastUsedNanos()) > idleTimeoutNanos;
    }

    private boolean isValid(PooledObject poolObj) {
        return validator.validate(poolObj.getObject());
    }

    /**
     * 대출 중 여유가 있는지 체크한다.
     */
    public int getAvailableCount() {
        if (closed) {
            throw new IllegalStateException();
        }
        // Only lent objects count against maxSize. The result is clamped to 0 when maxSize was
        // lowered below the number lent, so a max of 2 with 3 lent gives 0.
        int count = maxSize - inUse.size();
        return (count >= 0) ? count : 0;
    }

    public int getMaxSize() {
        if (closed) {
            throw new IllegalStateException();
        }
        return maxSize;
    }

    public int getTotalCount() {
        if (closed) {
            throw new IllegalStateException();
        }
        // Lent plus idle objects, read without taking the lock.
        return inUse.size() + idle.size();
    }

    /**
     * 반환된 객체를 대기조에 넣는다.
     */
    public void release(Object obj) {
        if (closed) {
            throw new IllegalStateException();
        }
        lock.lock();
        try {
            Iterator iter = inUse.iterator();
            PooledObject poolObj = null;
            while (iter.hasNext()) {
                poolObj = (PooledObject) iter.next();
                // Matches by identity, so an equal but distinct object is not found.
                if (poolObj.getObject() == obj) {
                    break;
                }
                poolObj = null;
            }
            if (poolObj == null) {
                // Thrown for any object not currently lent, including one released twice.
                throw new IllegalArgumentException("Not belongs to this pool.");
            }
            // Stamped at release, so idle time is measured from the moment the object returns.
            poolObj.setLastUsedNanos(System.nanoTime());
            inUse.remove(poolObj);
            idle.add(poolObj);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 풀을 닫는다.
     */
    public void close() {
        if (closed) {
            throw new IllegalStateException();
        }
        lock.lock();
        try {
            Iterator iter = idle.iterator();
            while (iter.hasNext()) {
                PooledObject poolObj = (PooledObject)iter.next();
                // Objects still lent are destroyed too, so holders must not use them after close.
                allocator.destroy(poolObj.getObject());
            }
            idle.clear();
            iter = inUse.iterator();
            while (iter.hasNext()) {
                PooledObject poolObj = (PooledObject)iter.next();
                allocator.destroy(poolObj.getObject());
            }
            inUse.clear();
        } finally {
            // Set in finally, so the pool counts as closed even if a destroy call throws.
            closed = true;
            lock.unlock();
        }
    }

}

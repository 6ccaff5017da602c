/*
 * Stores values by key, each stamped with the time of its last put or read, and drops entries left
 * idle longer than ttlMillis. Every access locks the entries map itself, so reads, writes and
 * eviction exclude one another. The constructor may start a daemon thread that sleeps for the
 * interval and then calls evictExpired, forever; without that thread, expired entries stay until
 * evictExpired is called directly.
 */
package app.util2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class ExpiringCache<K, T> {
    public HashMap<K, CacheEntry> entries;
    public long ttlMillis;

    /**
     * @param ttlMillis TTL (milliseconds) of entries, counted from their last put or get.
     *                  Expired entries are removed by the cleanup thread.
     * @param cleanupIntervalMillis Interval between runs of the cleanup thread. No thread is started
     *                              unless both values are positive.
     */
    public ExpiringCache(long ttlMillis, final long cleanupIntervalMillis) {
        this.ttlMillis = ttlMillis;
        this.entries = new HashMap<K, CacheEntry>();
        // A zero or negative TTL or interval starts no thread, so entries persist until remove or
        // a direct evictExpired call drops them.
        if (this.ttlMillis <= 0 || cleanupIntervalMillis <= 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                while(true) {
                    try {
                        Thread.sleep(cleanupIntervalMillis);
                    } catch (InterruptedException e) {
                    }
                    evictExpired();
                }
            }
        });
        // As a daemon, this endless loop does not keep the process alive at exit.
        thread.setDaemon(true);
        thread.start();
    }

    public void evictExpired() {
        // One timestamp serves the whole pass. With ttlMillis 1000 and a stamp of 5000, the entry
        // expires only once now exceeds 6000; at exactly 6000 it is kept.
        long now = System.currentTimeMillis();
        LinkedList<K> keysToRemove;
        synchronized (entries) {
            keysToRemove = new LinkedList<K>();
            for (Map.Entry<K, CacheEntry> e : entries.entrySet()) {
                K k = e.getKey();
                CacheEntry v = e.getValue();
                if (v != null && (now > ttlMillis + v.timestamp)) {
                    keysToRemove.add(k);
                }
            }
        }
        Iterator<K> it = keysToRemove.iterator();
        while(it.hasNext()) {
            K k = it.next();
            // Each key is rechecked under the lock because a get or put between the two phases may
            // have refreshed its stamp.
            synchronized (entries) {
                CacheEntry v = entries.get(k);
                if (v != null && (now > ttlMillis + v.timestamp)) {
                    entries.remove(k);
                }
            }
            // let other threads run between removals
            Thread.yield();
        }
    }

    public T get(K key) {
        T v = null;
        synchronized (entries) {
            CacheEntry e = entries.get(key);
            if (e != null) {
                e.timestamp = System.currentTimeMillis();
                v = e.value;
            }
        }
        return v;
    }

    public Set<K> keys() {
        synchronized (entries) {
            // A copy is returned so callers can iterate without holding the lock.
            return new HashSet<K>(entries.keySet());
        }
    }

    public void put(K key, T value) {
        synchronized (entries) {
            // A fresh entry replaces any old one, restarting the key's TTL.
            entries.put(key, new CacheEntry(value));
        }
    }

    public void remove(K key) {
        synchronized (entries) {
            entries.remove(key);
        }
    }

    public int size() {
        synchronized (entries) {
            return entries.size();
        }
    }

    public class CacheEntry {
        public T value;
        public long timestamp;
        public CacheEntry(T value) {
            this.value = value;
            timestamp = System.currentTimeMillis();
        }
    }
}

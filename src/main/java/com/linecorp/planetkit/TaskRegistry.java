/*
 * Maps native instance addresses to release callbacks and, through PhantomRefMonitor, schedules
 * one cleanup task per new address. The cleanup removes the entry under the registry lock and
 * calls release only after leaving it, so the lock is not held during the callback.
 */
package com.linecorp.planetkit;

public final class TaskRegistry {
    public static final androidx.collection.LongSparseArray<ReleaseCallback> registry;

    public static final class RegistryCleanupTask implements Runnable {
        public final long address;

        public RegistryCleanupTask(long address) {
            this.address = address;
        }

        @Override
        public final void run() {
            Object callback;
            synchronized (TaskRegistry.getRegistry()) {
                callback = TaskRegistry.getRegistry().get(this.address);
                TaskRegistry.getRegistry().remove(this.address);
            }
            // An address already removed yields null, so release runs at most once per stored
            // registration.
            if (callback != null) {
                ((ReleaseCallback) callback).release(this.address);
            }
        }
    }

    public static androidx.collection.LongSparseArray getRegistry() {
        return registry;
    }

    public static void register(@androidx.annotation.NonNull com.linecorp.planetkit.NativeInstance nativeInstance, @androidx.annotation.NonNull ReleaseCallback releaseCallback) {
        long address = nativeInstance.address;
        // An address of 0 is never stored or monitored.
        if (address != 0) {
            synchronized (registry) {
                // Returns before storing or monitoring when this address is already registered.
                if (registry.get(address) != null) {
                    return;
                }
                registry.put(address, releaseCallback);
            }
            // Monitoring is set up only for a newly stored address, so a duplicate registration
            // keeps the first callback.
            PhantomRefMonitor.getInstance().register(nativeInstance, new RegistryCleanupTask(address));
        }
    }

    static {
        registry = new androidx.collection.LongSparseArray<>();
    }
}

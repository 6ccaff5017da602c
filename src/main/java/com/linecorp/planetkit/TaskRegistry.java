package com.linecorp.planetkit;

/**
 * Maps native addresses to release callbacks. All access goes through the registry's own monitor.
 */
public final class TaskRegistry {
    public static final androidx.collection.LongSparseArray<ReleaseCallback> registry;

    public static final class RegistryCleanupTask implements Runnable {
        public final long address;

        public RegistryCleanupTask(long j) {
            this.address = j;
        }

        @Override
        public final void run() {
            // The entry is read and removed under the lock, and release runs after the lock is let
            // go.
            Object obj;
            synchronized (TaskRegistry.getRegistry()) {
                obj = TaskRegistry.getRegistry().get(this.address);
                TaskRegistry.getRegistry().remove(this.address);
            }
            if (obj != null) {
                ((ReleaseCallback) obj).release(this.address);
            }
        }
    }

    public static androidx.collection.LongSparseArray getRegistry() {
        return registry;
    }

    public static void register(@androidx.annotation.NonNull com.linecorp.planetkit.NativeInstance nativeInstance, @androidx.annotation.NonNull ReleaseCallback releaseCallback) {
        long j = nativeInstance.address;
        // A zero address is never registered.
        if (j != 0) {
            androidx.collection.LongSparseArray<ReleaseCallback> x2 = registry;
            synchronized (x2) {
                // Returns before storing or monitoring when g yields non-null for this address.
                if (x2.get(j) != null) {
                    return;
                }
                x2.put(j, releaseCallback);
            }
            // The cleanup task keeps only the address, not nativeInstance, so it holds no
            // reference to the monitored object.
            PhantomRefMonitor.getInstance().register(nativeInstance, new RegistryCleanupTask(j));
        }
    }

    static {
        androidx.collection.LongSparseArray<ReleaseCallback> transferQueue = new androidx.collection.LongSparseArray<>();
        registry = transferQueue;
    }
}

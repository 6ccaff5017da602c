/*
 * Runs a cleanup task once a registered object has become phantom reachable. register ties the
 * object to a PhantomReference on a shared queue and stores the task under that reference. A
 * daemon thread, started by the constructor, blocks on the queue and, for each reference the
 * collector enqueues, removes and runs its task. One instance is created lazily through the holder
 * on the first getInstance.
 */
package com.linecorp.planetkit;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

public final class PhantomRefMonitor {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    /**
     * Keying the tasks by reference also keeps each PhantomReference strongly reachable; a
     * reference that was itself collected would never be enqueued, and its task would never run.
     */
    public final Map<Reference, Runnable> tasks = Collections.synchronizedMap(new HashMap<Reference, Runnable>());

    public final MonitorThread monitorThread = new MonitorThread();

    public PhantomRefMonitor() {
        monitorThread.start();
    }

    public static PhantomRefMonitor getInstance() {
        return MonitorHolder.instance;
    }

    public static final class MonitorHolder {
        /**
         * Created on first access to the holder, which also starts the monitor thread.
         */
        public static final PhantomRefMonitor instance = new PhantomRefMonitor();
    }

    public final void register(@NonNull Object object, @NonNull TaskRegistry.RegistryCleanupTask task) {
        Reference ref = new PhantomReference(object, referenceQueue);

        tasks.put(ref, task);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();

        monitorThread.interrupt();
    }

    public final class MonitorThread extends Thread {
        public MonitorThread() {
            setName("APRMThread-" + getId());
            // As a daemon, the thread does not keep the process alive.
            setDaemon(true);
        }

        public final void processReference(@NonNull Reference<?> reference) {
            try {
                // Removing before running means each task runs at most once. Exceptions from the
                // task are caught so the monitor loop keeps running.
                Runnable task = tasks.remove(reference);
                if (task != null) task.run();

                PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor found reference and executed task - " + task);
            } catch (Throwable ignored) {
            }

            reference.clear();
        }

        @Override
        public final void run() {
            try {
                PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor started");
                while (!isInterrupted()) {
                    // Blocks until the collector enqueues a reference.
                    Reference<?> reference = referenceQueue.remove();

                    if (reference != null) processReference(reference);
                }
            } catch (InterruptedException e) {
                // On interrupt, queued references are drained with non-blocking poll, so tasks
                // already due still run before the thread ends.
                PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor is finishing");
                // consume remains
                for (; ; ) {
                    Reference<?> reference = referenceQueue.poll();

                    if (reference == null) {
                        PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor is finished");
                        return;
                    }
                    processReference(reference);
                }
            } catch (Throwable t) {
                // Any other error also drains the queue, then is rethrown and ends the thread.
                PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor is finishing");
                // consume remains
                for (; ; ) {
                    Reference<?> reference = referenceQueue.poll();

                    if (reference == null) break;

                    processReference(reference);
                }
                PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor is finished");
                throw t;
            }
            PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor is finishing");
            // consume remains
            for (; ; ) {
                Reference<?> reference = referenceQueue.poll();

                if (reference == null) break;

                processReference(reference);
            }
            PlanetKitLogger.debug("AndromedaCommon", this, "PhantomRef monitor is finished");
        }
    }
}

/*
 * Callers on any thread drive this renderer through queueEvent, requestRender and pauseThread,
 * which only change the task queue or flags under lock and wake the loop. run attaches the native
 * thread object, then takes one queued task or one pending render at a time until exit is
 * requested or the thread is interrupted. GL is set up lazily on the first draw, and objects added
 * earlier get their GL resources then. On the way out run releases every GL resource, detaches
 * from native code and marks the thread exited, so blocked callers return.
 */
package com.linecorp.planetkit.internal.andromeda.render.egl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.linecorp.planetkit.BaseFilter;
import com.linecorp.planetkit.EGLCore;
import com.linecorp.planetkit.GLTextureProducer;
import com.linecorp.planetkit.NativeBridge2;
import com.linecorp.planetkit.NativeBridgeHolder;
import com.linecorp.planetkit.NativeInstance;
import com.linecorp.planetkit.NativeInstanceProvider;
import com.linecorp.planetkit.PlanetKitLogger;
import com.linecorp.planetkit.PlanetKitNativeBridge;
import com.linecorp.planetkit.StringBuilders;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;

/**
 * The render thread of a video renderer: owns the EGL core and context, runs the tasks queued to it
 * and, while not paused, draws a frame (producer, filters, consumers) each time a render is
 * requested. All GL resources attached to it are created and released on this thread.
 */
public final class GLRenderThread extends Thread implements NativeInstanceProvider {
    private static final String TAG = "GLRenderThread";

    /**
     * Guards the four request flags, exited and the task queue; every change to them is followed
     * by notifyAll so the loop or a waiting caller rechecks.
     */
    public final Object lock = new Object();
    public boolean exitRequested = false;
    public boolean exited = false;
    public boolean pauseRequested = false;
    public boolean renderRequested = false;

    @NonNull
    public final NativeBridge2 nativeContext = NativeBridgeHolder.getNativeBridge();
    @NonNull
    public final EGLCore eglCore = new EGLCore();
    @NonNull
    public final NativeInstance nativeInstance;

    /** Set once the EGL core and context exist; GL resources are prepared only then. */
    public boolean eglInitialized = false;
    public long contextHandle = 0;
    /**
     * True while the context is bound to no surface; drawFrame then rebinds it to the first
     * surface before drawing.
     */
    public boolean currentSurfaceReleased = false;
    /** Consumers that have a surface of a usable size; nothing is drawn while there are none. */
    public int attachedConsumerCount = 0;
    /**
     * Insertion order is kept, so when drawFrame rebinds it picks the surface that was added
     * earliest.
     */
    public final LinkedHashSet<Long> surfaceHandles = new LinkedHashSet<>();
    public final ArraySet<GLTextureConsumer> textureConsumers = new ArraySet<>();
    public final ArraySet<BaseFilter> filters = new ArraySet<>();
    @Nullable
    public GLTextureProducer producer = null;

    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public GLRenderThread() {
        super(TAG);
        // The native counterpart is created with the EGL core, and its address is what every
        // bridge call below passes.
        nativeInstance = nativeContext.factory.createNativeInstance(GLRenderThread.class, eglCore);
    }

    /** A consumer is added only if it is not bound to another render thread. */
    public static boolean canAddConsumer(@NonNull GLRenderThread thread, @NonNull GLTextureConsumer consumer) {
        return consumer.attachThread(thread);
    }

    /** A filter is added only if it is not bound to another render thread. */
    public static boolean canAddFilter(@NonNull GLRenderThread thread, @NonNull BaseFilter filter) {
        return filter.attachThread(thread);
    }

    @Override
    @NonNull
    public NativeInstance getNativeInstance() {
        return nativeInstance;
    }

    @NonNull
    public PlanetKitNativeBridge getNativeBridge() {
        return nativeContext.bridge;
    }

    /**
     * Runs the task on this thread. With wait set (and when called from another thread) the caller
     * blocks until the task has run or the thread has exited.
     */
    public void queueEvent(@NonNull final Runnable task, boolean wait) {
        // A caller on this very thread cannot wait, because the loop that would run the task is
        // the one blocked; such calls and non-waiting calls only enqueue and return.
        if (!wait || Thread.currentThread() == this) {
            synchronized (lock) {
                tasks.add(task);
                lock.notifyAll();
            }
            return;
        }
        // A one-element array lets the wrapper lambda flip the flag that the waiting caller reads
        // under the same lock.
        final boolean[] done = {false};
        synchronized (lock) {
            tasks.add(() -> {
                try {
                    task.run();
                } finally {
                    // Set in finally, so a task that throws still releases the caller instead of
                    // leaving it blocked.
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            });
            lock.notifyAll();
            // Waiting also ends once the thread has exited, because run clears the queue on exit
            // and the wrapper may then never run.
            while (!done[0] && !exited) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // On interrupt the caller returns without knowing whether the task ran; the
                    // interrupt flag is restored for its own code.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void pauseThread() {
        synchronized (lock) {
            PlanetKitLogger.debug(TAG, this, "pauseThread");
            pauseRequested = true;
            lock.notifyAll();
        }
    }

    /** The producer is bound to this thread; its GL texture is made when GL is ready. */
    public void setProducer(@NonNull final GLTextureProducer newProducer) {
        queueEvent(() -> {
            // attachThread returns false when the producer is bound to another render thread; it
            // is then ignored and the current producer stays.
            if (!newProducer.attachThread(this)) {
                return;
            }
            // Setting the same producer again skips the release, so its texture is kept and only
            // re-registered with native code.
            if (producer != null && producer != newProducer) {
                producer.releaseGLResource();
                producer.detachThread();
            }
            producer = newProducer;
            // Before GL is ready the texture is not made here; initGL makes it for the stored
            // producer on the first draw.
            if (eglInitialized) {
                newProducer.initGLResource();
            }
            getNativeBridge().threadSetTextureProducer(nativeInstance.address, newProducer.getNativeInstance().address);
            requestRender();
        }, false);
    }

    /** Makes the given surface current; with none (0) the context is left without a surface. */
    public void setRenderSurface(long surfaceHandle) {
        if (surfaceHandle == 0) {
            return;
        }
        surfaceHandles.add(surfaceHandle);
        // If makeCurrent fails the released flag stays as it was, and the render request below
        // still lets drawFrame retry binding.
        if (eglCore.makeCurrent(contextHandle, surfaceHandle)) {
            currentSurfaceReleased = false;
        }
        requestRender();
    }

    public void releaseCurrentSurface() {
        eglCore.makeCurrent(0, 0);
        currentSurfaceReleased = true;
    }

    @Override
    public void run() {
        // Attached before the loop, and the finally block undoes it even when the loop ends by an
        // exception.
        getNativeBridge().threadAttachThread(nativeInstance.address, this);
        try {
            loop();
        } finally {
            releaseGL();
            getNativeBridge().threadDetachThread(nativeInstance.address);
            // exited is set under the lock and all waiters are woken, so queueEvent callers stop
            // waiting; tasks still queued are dropped, not run.
            synchronized (lock) {
                exited = true;
                tasks.clear();
                lock.notifyAll();
            }
            PlanetKitLogger.debug(TAG, this, "exited");
        }
    }

    private void loop() {
        while (true) {
            Runnable task = null;
            synchronized (lock) {
                while (true) {
                    // Exit is checked before the queue, so tasks pending at exit never run.
                    if (exitRequested) {
                        return;
                    }
                    // Tasks come before rendering; render requests are one flag, so three
                    // requestRender calls made before the loop wakes give a single frame.
                    if (!tasks.isEmpty()) {
                        task = tasks.poll();
                        break;
                    }
                    // While paused a pending render request is kept, not consumed, but queued
                    // tasks still run.
                    if (!pauseRequested && renderRequested) {
                        renderRequested = false;
                        break;
                    }
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop the same way as an exit request, leading to
                        // the cleanup in run.
                        return;
                    }
                }
            }
            // The task runs outside the lock, so other threads can keep queueing while it runs.
            if (task != null) {
                task.run();
            } else {
                drawFrame();
            }
        }
    }

    private void initGL() {
        // On failure eglInitialized stays false, so the next drawFrame calls initGL again.
        if (!eglCore.init()) {
            PlanetKitLogger.warn(TAG, this, "EGL core init failed");
            return;
        }
        contextHandle = getNativeBridge().coreCreateContext(eglCore.nativeInstance.address);
        if (contextHandle == 0) {
            return;
        }
        eglInitialized = true;
        // Leaves the new context without a surface and sets currentSurfaceReleased, so the first
        // draw binds a surface itself.
        releaseCurrentSurface();
        // Objects attached before GL existed get their resources here, in the order producer,
        // filters, consumers.
        if (producer != null) {
            producer.initGLResource();
        }
        for (BaseFilter filter : filters) {
            filter.initGLResource();
        }
        for (GLTextureConsumer consumer : textureConsumers) {
            consumer.initGLResource();
        }
    }

    private void drawFrame() {
        if (!eglInitialized) {
            initGL();
        }
        // For example, one attached consumer but no surface handle yet means the frame is skipped
        // and nothing is drawn until a later request.
        if (!eglInitialized || attachedConsumerCount <= 0 || surfaceHandles.isEmpty()) {
            return;
        }
        if (currentSurfaceReleased && !eglCore.makeCurrent(contextHandle, surfaceHandles.iterator().next())) {
            return;
        }
        currentSurfaceReleased = false;
        if (producer != null) {
            // The producer is updated before the native draw, so the drawn frame uses its newest
            // texture.
            producer.updateProducer();
        }
        getNativeBridge().threadDraw(nativeInstance.address);
    }

    private void releaseGL() {
        // Attached objects release their GL resources while the context still exists; the context
        // and the core are torn down only afterwards.
        for (GLTextureConsumer consumer : textureConsumers) {
            consumer.releaseGLResource();
            consumer.detachThread();
        }
        for (BaseFilter filter : filters) {
            filter.releaseGLResource();
            filter.detachThread();
        }
        if (producer != null) {
            producer.releaseGLResource();
            producer.detachThread();
        }
        if (eglInitialized) {
            releaseCurrentSurface();
            getNativeBridge().coreDestroyContext(eglCore.nativeInstance.address, contextHandle);
            getNativeBridge().coreRelease(eglCore.nativeInstance.address);
            eglCore.initialized = false;
            eglInitialized = false;
        }
        // Reset even when GL never came up, so no old handle is reused by a later makeCurrent.
        contextHandle = 0;
    }

    @Override
    @NonNull
    public String toString() {
        return StringBuilders.create("GLRenderThread(").append(nativeInstance).append(")").toString();
    }
}

/*
 * Drives a GL render thread that takes frames from a GLTextureProducer and passes them to
 * registered texture consumers and filters. The constructor creates the producer for the source
 * type, starts the thread paused, and gives it the producer. resume resets the producer's frame
 * size and wakes the thread, and release makes the thread exit and waits for it. Filters and
 * consumers are added and removed by queuing tasks on the render thread, while local sets record
 * what was added. release, resume, addConsumer and removeConsumer synchronize on this, and thread
 * control synchronizes on renderThread.lock.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;

import com.linecorp.andromeda.render.common.RenderPixelFormat;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;

import java.util.HashSet;

public final class VideoRenderer {
    public final int sourceType;
    public final GLTextureProducer consumer;
    public final GLRenderThread renderThread = new GLRenderThread();
    /**
     * Registered controllers; used to ignore duplicate adds and removals of unknown controllers.
     */
    public final HashSet<TextureController> consumers = new HashSet<>();
    public final HashSet<FilterHandle> filters = new HashSet<>();
    /**
     * Set and cleared by resume as it pauses and wakes the thread.
     */
    public boolean threadPaused = false;
    public boolean released = false;
    public boolean started = false;

    public VideoRenderer(@NonNull final int sourceType, @NonNull final RenderPixelFormat pixelFormat) {
        this.sourceType = sourceType;
        consumer = new GLTextureProducer(sourceType, pixelFormat);
        consumer.onEvent(new Bridge(this));
        // Only source type 3 gets a listener on the producer's SurfaceTexture for new frames.
        if (sourceType == 3) {
            // Watch the SurfaceTexture for newly available frames.
            consumer.getSurfaceTexture().setOnFrameAvailableListener(
                new FrameAvailableListener(this)
            );
        }
        // Pausing before start keeps the thread from rendering until resume clears pauseRequested.
        renderThread.pauseThread();
        renderThread.start();
        renderThread.setProducer(consumer);
    }

    /**
     * Release the renderer.
     */
    public final synchronized void release() {
        // Ask the render thread to exit and wait until it has finished.
        synchronized (renderThread.lock) {
            PlanetKitLogger.debug("GLRenderThread", renderThread, "exitThreadAndWait");
            // notifyAll wakes the thread if it waits on the lock, and the loop keeps waiting until
            // the thread sets exited.
            renderThread.exitRequested = true;
            renderThread.lock.notifyAll();
            while (!renderThread.exited) {
                try {
                    renderThread.lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Consumers are dropped after the thread has exited, without queuing removal tasks;
        // released then turns resume, addConsumer, removeConsumer and getProducerHandle into
        // no-ops.
        consumers.clear();
        released = true;
    }

    /**
     * Resume the renderer.
     */
    public final void resume() {
        synchronized (this) {
            if (released) {
                return;
            }

            // Pause a running thread before starting it again.
            if (started) {
                // A renderer that is already started is paused first, so resume acts as a restart.
                renderThread.pauseThread();
                threadPaused = true;
                started = false;
            }

            started = true;

            // The width, height and size flag change together under the producer's lock; -1 marks
            // the size as unknown.
            consumer.lock.lock();
            consumer.frameWidth = -1;
            consumer.frameHeight = -1;
            consumer.sizeChanged = true;
            consumer.lock.unlock();

            // released was checked above and started was just set, so this branch runs whenever
            // the method gets here; it wakes the thread with a render request.
            if (!released && started) {
                synchronized (renderThread.lock) {
                    PlanetKitLogger.debug("GLRenderThread", renderThread, "resumeThread");
                    renderThread.pauseRequested = false;
                    renderThread.renderRequested = true;
                    renderThread.lock.notifyAll();
                }
                threadPaused = false;
            }
        }
    }

    /**
     * Returns the handle of producer
     * @return handle of producer
     */
    public final long getProducerHandle() {
        // 0 is returned after release and for any source type other than 2.
        long result = 0L;
        if (!released) {
            if (sourceType == 2) {
                // The wrapper handle is fetched from the native bridge once and cached; 0 means
                // not fetched yet.
                if (consumer.wrapperHandle == 0L) {
                    consumer.wrapperHandle = consumer.nativeContext.bridge.producerGetWrapper(consumer.nativeInstance.address);
                }
                result = consumer.wrapperHandle;
            }
        }
        return result;
    }

    /**
     * Add a video filter to the renderer
     *
     * @param filter VideoFilter handle
     */
    public final void addFilter(@NonNull final FilterHandle filter) {
        final GLNativeFilter glNativeFilter = filter.filter;
        // A handle without a native filter is ignored; otherwise a task is queued on the render
        // thread and the handle is recorded.
        if (glNativeFilter != null) {
            renderThread.queueEvent(new FilterAddTask(renderThread, glNativeFilter), true);
            filters.add(filter);
        }
    }

    /**
     * Remove a video filter from the renderer
     *
     * @param filter VideoFilter handle
     */
    public final void removeFilter(@NonNull final FilterHandle filter) {
        final GLNativeFilter glNativeFilter = filter.filter;
        if (glNativeFilter != null) {
            renderThread.queueEvent(new RemoveFilterTask(renderThread, glNativeFilter), true);
            filters.remove(filter);
        }
    }

    /**
     * Add a video consumer
     *
     * @param consumer TextureController instance
     */
    public final synchronized void addConsumer(final TextureController consumer) {
        if (released) {
            return;
        }
        if (consumer == null) {
            return;
        }
        if (consumers.contains(consumer)) {
            return;
        }
        // The add task is queued first, and then the controller is recorded, so it is not queued
        // again.
        renderThread.queueEvent(new AddTextureConsumerTask(renderThread, consumer.textureConsumer), true);
        consumers.add(consumer);
    }

    /**
     * Remove a video consumer
     *
     * @param consumer TextureController instance
     */
    public final synchronized void removeConsumer(final TextureController consumer) {
        if (released) {
            return;
        }
        if (consumer == null) {
            return;
        }
        if (!consumers.contains(consumer)) {
            return;
        }
        // The controller is taken out of the set before its removal task is queued.
        consumers.remove(consumer);
        renderThread.queueEvent(new TextureConsumerRemover(renderThread, consumer.textureConsumer), true);
    }
}

package com.linecorp.planetkit;

import android.view.Surface;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;

/**
 * Updates the consumer's EGL surface, but only while the consumer is still
 * bound to the render thread the task was created for.
 */
public final class GlRenderTask implements Runnable {
    public final int width;
    public final int height;
    public final GLRenderThread renderThread;
    public final GLTextureConsumer consumer;
    public final Surface surface;

    @Override
    public final void run() {
        // Checked when run, not when queued. If the consumer was detached or moved to another
        // render thread, the stale surface and size are not applied.
        final GLRenderThread thread = this.consumer.getRenderThread();
        if (thread != null && thread == this.renderThread) {
            this.consumer.updateEglSurface(thread, this.surface, this.width, this.height);
        }
    }

    public GlRenderTask(GLTextureConsumer consumer, GLRenderThread renderThread,
                 Surface surface, int width, int height) {
        super();
        this.consumer = consumer;
        this.renderThread = renderThread;
        this.surface = surface;
        this.width = width;
        this.height = height;
    }
}

/*
 * Clears one consumer's EGL window surface to a solid color and presents it. run makes the render
 * thread's context current on the consumer's surface, sets the viewport to the consumer's applied
 * size, fills it with clearColor and swaps buffers.
 */
package com.linecorp.planetkit.internal.andromeda.render.egl;

import android.graphics.Color;
import android.opengl.GLES10;

import com.linecorp.planetkit.EGLCore;
import com.linecorp.planetkit.PlanetKitLogger;

public final class ClearAndSwapTask implements Runnable {
    public final GLTextureConsumer consumer;
    public final GLRenderThread thread;
    public final int clearColor;

    public ClearAndSwapTask(GLTextureConsumer consumer, GLRenderThread thread, int clearColor) {
        this.consumer = consumer;
        this.thread = thread;
        this.clearColor = clearColor;
    }

    @Override
    public final void run() {
        // Handles are read when the task runs, not when it is built, so surface changes applied
        // before it runs are seen.
        EGLCore eglCore = thread.eglCore;
        long contextHandle = thread.contextHandle;
        long surfaceHandle = consumer.eglSurfaceHandle;
        // A zero handle means none exists yet or it was already released; with any of the three
        // missing, or if makeCurrent fails below, nothing is drawn.
        if (eglCore == null || contextHandle == 0 || surfaceHandle == 0) {
            return;
        }

        if (eglCore.makeCurrent(contextHandle, surfaceHandle)) {
            GLTextureConsumer.SurfaceState appliedState = consumer.appliedState;

            GLES10.glViewport(0, 0, appliedState.width, appliedState.height);

            // clearColor is an Android ARGB int; each channel is scaled from 0–255 to 0–1, so
            // 0xFF000000 gives (0, 0, 0, 1), opaque black.
            GLES10.glClearColor(
                    Color.red(clearColor) / 255f,
                    Color.green(clearColor) / 255f,
                    Color.blue(clearColor) / 255f,
                    Color.alpha(clearColor) / 255f);

            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

            if (eglCore.initialized) {
                PlanetKitLogger.debug("EGLCore", eglCore, "swapBuffer : " + surfaceHandle);
                eglCore.nativeBridge.coreSwapBuffer(eglCore.nativeInstance.address, surfaceHandle);
            }
        }
    }
}

/*
 * EglSurface pairs one EGLSurface with the EglCtx that created it. A surface is made by calling
 * initWindow (for a Surface or SurfaceTexture) or initPbuffer (for an offscreen buffer) once, and
 * the static factories return OffscreenSurface or WindowSurface2. A pbuffer keeps its size in
 * width and height, while window surfaces leave them at -1 and ask EGL on each call. destroy()
 * frees the EGLSurface and drops the context reference, after which ensureValid() rejects every
 * operation.
 */
package com.navercorp.vtech.opengl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EglSurface {

    public EglCtx eglCtx;

    /**
     * EGL_NO_SURFACE means nothing has been created yet or the surface was destroyed. Both init
     * methods refuse to run unless the field holds this value.
     */
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * -1 means the size is not cached and getWidth/getHeight must query EGL.
     */
    public int width = -1;

    public int height = -1;

    public EglSurface(final EglCtx eglCtx) {
        this.eglCtx = eglCtx;
    }

    /**
     * This 1x1 pbuffer gives a place to make the context current when no real drawing target is
     * needed.
     */
    public static EglSurface createDummyOffscreenSurface(final EglCtx objCtx) {
        return createOffscreenSurface(objCtx, 1, 1);
    }

    public static EglSurface createOffscreenSurface(final EglCtx objCtx, final int width, final int height) {
        return new OffscreenSurface(objCtx, width, height);
    }

    public static EglSurface createWindowSurface(final EglCtx objCtx, final Surface surface) {
        return createWindowSurface(objCtx, surface, false);
    }

    public static EglSurface createWindowSurface(final EglCtx objCtx,
                                                 final Surface surface,
                                                 final boolean retryWhenError) {
        return new WindowSurface2(objCtx, surface, retryWhenError);
    }

    public static EglSurface createWindowSurface(final EglCtx objCtx, final SurfaceTexture surfaceTexture) {
        return new WindowSurface2(objCtx, surfaceTexture);
    }

    /**
     * The parameter is typed as Object because EGL accepts both Surface and SurfaceTexture.
     * Anything else is rejected before EGL is called.
     */
    public final void initWindow(final Object surface) {
        if (eglSurface != EGL14.EGL_NO_SURFACE)
            throw new IllegalStateException("surface already created");

        eglCtx.ensureNotReleased();

        if (!(surface instanceof Surface) && !(surface instanceof SurfaceTexture)) {
            throw new RuntimeException("invalid surface: " + surface);
        }

        // Create a window surface, and attach it to the Surface we received.
        final int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };
        final EGLSurface surfaceId = EGL14.eglCreateWindowSurface(eglCtx.eglDisplay, eglCtx.eglConfig, surface, surfaceAttribs, 0);
        // The EGL error is checked before the null test, so a failure usually surfaces as
        // EglUtils' error rather than "surface was null".
        EglUtils.checkEglError("eglCreateWindowSurface");
        if (surfaceId == null)
            throw new RuntimeException("surface was null");

        eglSurface = surfaceId;
    }

    public final void initPbuffer(final int width, final int height) {
        if (eglSurface != EGL14.EGL_NO_SURFACE)
            throw new IllegalStateException("surface already created");

        eglCtx.ensureNotReleased();

        // Create a pbuffer surface.
        final int[] surfaceAttribs = {
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
        };
        final EGLSurface surfaceId = EGL14.eglCreatePbufferSurface(eglCtx.eglDisplay, eglCtx.eglConfig, surfaceAttribs, 0);
        EglUtils.checkEglError("eglCreatePbufferSurface");
        if (surfaceId == null)
            throw new RuntimeException("surface was null");

        eglSurface = surfaceId;
        // Only pbuffers cache their size, because the size is known here. Window surfaces keep -1.
        this.width = width;
        this.height = height;
    }

    /**
     * After a first call the surface is EGL_NO_SURFACE, so repeat calls only reset fields. If the
     * context was released first, ensureNotReleased throws before eglDestroySurface runs and the
     * fields are left as they were.
     */
    public final void destroy() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            eglCtx.ensureNotReleased();

            EGL14.eglDestroySurface(eglCtx.eglDisplay, eglSurface);
        }

        eglSurface = EGL14.EGL_NO_SURFACE;
        width = height = -1;
        eglCtx = null;
    }

    public final void ensureValid() {
        if (eglSurface == EGL14.EGL_NO_SURFACE || eglCtx == null)
            throw new IllegalStateException("This object has been released");
    }

    public int getHeight() {
        ensureValid();

        // For example, a 640x480 pbuffer returns the cached 480 without an EGL call, while a
        // window surface calls querySurface every time.
        return (height < 0) ? eglCtx.querySurface(eglSurface, EGL14.EGL_HEIGHT) : height;
    }

    public int getWidth() {
        ensureValid();

        return (width < 0) ? eglCtx.querySurface(eglSurface, EGL14.EGL_WIDTH) : width;
    }

    public void makeCurrent() {
        ensureValid();

        eglCtx.makeCurrent(this.eglSurface);
    }

    public void makeNothingCurrent() {
        ensureValid();

        eglCtx.makeNothingCurrent();
    }

    /**
     * This reads the whole surface as RGBA, 4 bytes per pixel, so a 1280x720 surface needs
     * 3,686,400 bytes. GL's lower-left origin means the first row in the buffer is the bottom row.
     * The surface and its context must already be current on this thread.
     */
    public ByteBuffer readFrame() {
        ensureValid();

        if (!eglCtx.isCurrent(this.eglSurface))
            throw new RuntimeException("Expected EGL context/surface is not current");

        // Read pixels into a buffer with GL_RGBA format.
        final int width = getWidth(), height = getHeight();
        // A direct buffer is allocated because glReadPixels writes into native memory.
        final ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        ((Buffer) buf).rewind();

        return buf;
    }

    public void release() {
        destroy();
    }

    public void setPresentationTimeNs(final long timeNs) {
        ensureValid();

        eglCtx.setPresentationTime(this.eglSurface, timeNs);
    }

    public boolean swapBuffers() {
        ensureValid();

        final boolean result = eglCtx.swapBuffers(this.eglSurface);
        if (!result)
            Log.w("EglSurface", "WARNING: swapBuffers() failed");
        return result;
    }

    /**
     * The surface is made current for the task, and afterwards nothing is current even if the task
     * throws. Any binding that existed before the call is not restored.
     */
    public void makeCurrent(final Runnable task) {
        ensureValid();

        eglCtx.makeCurrent(this.eglSurface);

        try {
            task.run();
        } finally {
            eglCtx.makeNothingCurrent();
        }
    }
}

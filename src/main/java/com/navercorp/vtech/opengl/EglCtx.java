/*
 * EglCtx owns one EGL display, config and rendering context. The Builder turns color, depth and
 * stencil sizes, the GLES version and the recordable flag into an EGL_NONE-terminated key/value
 * array. The private constructor reads the GLES version back from that array, then obtains the
 * display, config and context through EglUtils. release() tears these down and resets the fields
 * to the EGL "no" values. ensureNotReleased() checks for those values, and the other operations
 * call it first. Shared contexts reuse the stored attribute array and pass the existing context as
 * the share context.
 */
package com.navercorp.vtech.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;

import androidx.annotation.NonNull;

public class EglCtx {

    /**
     * This is the key written into the Builder's placeholder attribute slot when recordable is
     * requested. It is a public, non-final static.
     */
    public static int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * The public fields are read directly by EglSurface and are reset by release().
     */
    public EGLContext eglContext;

    public EGLDisplay eglDisplay;

    public EGLConfig eglConfig;

    public int glVersion;

    /**
     * These are kept so that createSharedContext can build a new context with the same config
     * attributes.
     */
    public int[] configAttribs;

    public static class Builder {

        public static final int EGL_VERSION_10 = 10;

        public static final int EGL_VERSION_14 = 14;

        public static final int GLES_VERSION_2 = 2;

        public static final int GLES_VERSION_3 = 3;
        
        /**
         * This is final and fixed at 14, so build() always takes the EGL_VERSION_14 branch of its
         * switch.
         */
        public final int eglVersion = EGL_VERSION_14;

        public int redSize = 8;

        public int greenSize = 8;

        public int blueSize = 8;

        public int alphaSize = 8;

        public int depthSize = 0;

        public int stencilSize = 0;

        public int clientVersion = GLES_VERSION_2;

        /**
         * null builds a standalone context. Otherwise the new context shares objects with this
         * one, which must not be released.
         */
        public final EglCtx sharedContext;

        public boolean recordable = false;

        public Builder() {
            this.sharedContext = null;
        }

        public Builder(@NonNull final EglCtx sharedContext) {
            this.sharedContext = sharedContext;
        }

        public Builder redSize(final int redSize) {
            this.redSize = redSize;
            return this;
        }

        public Builder greenSize(final int greenSize) {
            this.greenSize = greenSize;
            return this;
        }

        public Builder blueSize(final int blueSize) {
            this.blueSize = blueSize;
            return this;
        }

        public Builder alphaSize(final int alphaSize) {
            this.alphaSize = alphaSize;
            return this;
        }

        public Builder depthSize(final int depthSize) {
            this.depthSize = depthSize;
            return this;
        }

        public Builder stencilSize(final int stencilSize) {
            this.stencilSize = stencilSize;
            return this;
        }

        public Builder recordable() {
            return recordable(true);
        }

        public Builder recordable(final boolean recordable) {
            this.recordable = recordable;
            return this;
        }

        /**
         * Only 2 or 3 is accepted. Any other value throws IllegalArgumentException before the
         * field changes.
         */
        public Builder clientVersion(final int clientVersion) {
            if (clientVersion != GLES_VERSION_2 && clientVersion != GLES_VERSION_3)
                throw new IllegalArgumentException();
            this.clientVersion = clientVersion;
            return this;
        }

        public EglCtx build() {
            final int renderableType = (clientVersion == GLES_VERSION_3) ? 0x40 : 0x4; /* EGL_OPENGL_ES3_BIT_KHR: 0x40, EGL_OPENGL_ES2_BIT: 0x4 */
            // The layout is seven key/value pairs at indices 0–13, a placeholder pair at 14–15 and
            // a terminator at 16. While index 14 holds EGL_NONE, EGL stops reading there, so the 0
            // at index 15 is ignored.
            final int[] configAttribs = {
                    EGL14.EGL_RED_SIZE, redSize,
                    EGL14.EGL_GREEN_SIZE, greenSize,
                    EGL14.EGL_BLUE_SIZE, blueSize,
                    EGL14.EGL_ALPHA_SIZE, alphaSize,
                    EGL14.EGL_DEPTH_SIZE, depthSize,
                    EGL14.EGL_STENCIL_SIZE, stencilSize,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL14.EGL_NONE, 0,      /* placeholder for recordable [@-3] */
                    EGL14.EGL_NONE
            };

            if (this.recordable) {
                // This overwrites only the placeholder pair. Index 16 stays EGL_NONE, so the list
                // is still terminated.
                configAttribs[14] = EglCtx.EGL_RECORDABLE_ANDROID;
                configAttribs[15] = 1;
            }

            if (this.sharedContext != null) {
                // createContext first checks that the shared context is not released, and throws
                // if it is.
                return createContext(this.sharedContext, configAttribs);
            } else {
                switch (eglVersion) {
                    case EGL_VERSION_10:
                        throw new UnsupportedOperationException();
                    case EGL_VERSION_14:
                        return new EglCtx(configAttribs, 0);
                    default:
                        throw new IllegalStateException();
                }
            }
        }
    }

    public EglCtx(final int[] configAttribs, final int reserved) {
        this(configAttribs);
    }

    private EglCtx(final int[] configAttribs) {
        this(null, configAttribs);
    }

    private EglCtx(final EGLContext sharedContext, final int[] configAttribs) {
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        this.eglConfig = null;
        this.glVersion = -1;
        this.configAttribs = null;

        final EGLContext sharedCtx = (sharedContext == null) ? EGL14.EGL_NO_CONTEXT: sharedContext;

        int index;
        // The loop steps by 2 so that only keys are compared and a value equal to
        // EGL_RENDERABLE_TYPE is never mistaken for the key. Arrays from Builder hold it at index
        // 12.
        for (index = 0; index < configAttribs.length; index += 2) {
            if (configAttribs[index] == EGL14.EGL_RENDERABLE_TYPE) {
                break;
            }
        }
        // If the array has no renderable type the GLES version cannot be derived, so construction
        // fails with IllegalStateException.
        if (index >= configAttribs.length)
            throw new IllegalStateException();

        // Bit 0x40 picks GLES 3. For example, renderable type 0x40 gives 3 and 0x4 gives 2. This
        // value sets both the context's client version and glVersion.
        final int clientVersion = ((configAttribs[index + 1] & 0x40) != 0) ? Builder.GLES_VERSION_3 : Builder.GLES_VERSION_2;
        this.eglDisplay = EglUtils.getEGLDisplay();
        // The config is chosen on the display obtained just above, so the display must be fetched
        // first, and the context in turn needs both.
        this.eglConfig = EglUtils.getEGLConfig(this.eglDisplay, configAttribs);
        this.eglContext = EglUtils.createEGLContext(sharedCtx, this.eglDisplay, this.eglConfig, clientVersion);
        this.configAttribs = configAttribs;
        this.glVersion = clientVersion;

        final int[] value = new int[1];
        EGL14.eglQueryContext(this.eglDisplay, this.eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, value, 0);
    }

    /**
     * This is a fallback for contexts that were never released. It logs a warning and runs
     * release() on the finalizer thread, while super.finalize() still runs in the finally block.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            if (this.eglDisplay != EGL14.EGL_NO_DISPLAY) {
                Log.w("EglCtx", "WARNING: EglContext was not explicitly release -- state my be leaked");
                release();
            }
        } finally {
            super.finalize();
        }
    }

    public final void ensureNotReleased() {
        // The context counts as released if any one of the three fields holds its sentinel, which
        // release() sets for all three.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || eglContext == EGL14.EGL_NO_CONTEXT || eglConfig == null)
            throw new RuntimeException("This object has been released");
    }

    public int getGlVersion() {
        return glVersion;
    }

    public final boolean isCurrent(final EGLSurface eglSurface) {
        ensureNotReleased();
        // This is true only when this context is current on the calling thread and the given
        // surface is its draw surface.
        return this.eglContext.equals(EGL14.eglGetCurrentContext()) && eglSurface.equals(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW));
    }

    public void makeNothingCurrent() {
        ensureNotReleased();

        if (!EGL14.eglMakeCurrent(this.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT))
            throw new RuntimeException("eglMakeCurrent failed");
    }

    /**
     * Calling release twice is harmless, because the second call finds EGL_NO_DISPLAY and skips
     * the EGL calls. The context is unbound before it is destroyed, and the thread's EGL state is
     * released before the display is terminated.
     */
    public void release() {
        if (this.eglDisplay != EGL14.EGL_NO_DISPLAY) {

            EGL14.eglMakeCurrent(this.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(this.eglDisplay);
        }

        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglConfig = null;
    }

    /**
     * The time is in nanoseconds. It is attached to the next frame that eglSwapBuffers submits on
     * that surface.
     */
    public final void setPresentationTime(final EGLSurface eglSurface, final long presentationTimeNs) {
        ensureNotReleased();

        EGLExt.eglPresentationTimeANDROID(this.eglDisplay, eglSurface, presentationTimeNs);
    }

    public final boolean swapBuffers(final EGLSurface eglSurface) {
        ensureNotReleased();

        // Failure is returned as false rather than thrown, and EglSurface.swapBuffers logs it.
        return EGL14.eglSwapBuffers(this.eglDisplay, eglSurface);
    }

    public final void makeCurrent(final EGLSurface eglSurface) {
        ensureNotReleased();

        if (!EGL14.eglMakeCurrent(this.eglDisplay, eglSurface, eglSurface, this.eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public EglCtx createSharedContext() {
        ensureNotReleased();

        // The new context shares GL objects with this one and is built from the same config
        // attributes, so its config and GLES version match.
        return new EglCtx(this.eglContext, this.configAttribs);
    }

    public final int querySurface(final EGLSurface eglSurface, final int what) {
        ensureNotReleased();

        final int[] value = new int[1];
        // A failed query throws instead of returning the array's initial 0.
        if (!EGL14.eglQuerySurface(this.eglDisplay, eglSurface, what, value, 0))
            throw new RuntimeException("eglQuerySurface failed");
        return value[0];
    }

    public static EglCtx createContext(final EglCtx sharedContext, final int[] configAttribs) {
        sharedContext.ensureNotReleased();
        return new EglCtx(sharedContext.eglContext, configAttribs);
    }
}

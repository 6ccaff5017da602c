package com.navercorp.vtech.opengl;

import android.opengl.GLES20;

/**
 * Offscreen surface of a given size set up through the inherited initPbuffer; swapBuffers only
 * flushes GL commands, and presentation time is ignored.
 */
public final class OffscreenSurface extends EglSurface {
    public OffscreenSurface(final EglCtx context, final int width, final int height) {
        super(context);

        initPbuffer(width, height);
    }

    @Override
    public final void release() {
        destroy();
    }

    @Override
    public final void setPresentationTimeNs(final long nsecs) {
        // no-op
    }

    @Override
    public final boolean swapBuffers() {
        GLES20.glFlush();
        return true;
    }
}

package com.navercorp.vtech.vodsdk.util.media;

import android.view.Surface;

import com.navercorp.vtech.vodsdk.gles.EglCore;
import com.navercorp.vtech.vodsdk.gles.WindowSurface;

/**
 * An EGL context of its own with a recordable window surface on a codec's input surface: the
 * capability checks draw test frames into it and swap them to the encoder.
 */
final class SurfaceRenderer {

    private final EglCore eglCore;
    private final WindowSurface windowSurface;

    SurfaceRenderer(Surface surface) {
        eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        windowSurface = new WindowSurface(eglCore, surface, false);
    }

    void makeCurrent() {
        windowSurface.makeCurrent();
    }

    void setPresentationTime(long nsecs) {
        windowSurface.setPresentationTime(nsecs);
    }

    boolean swapBuffers() {
        return windowSurface.swapBuffers();
    }

    /** Releases the EGL surface and context; the codec's Surface stays with its owner. */
    void release() {
        windowSurface.release();
        eglCore.release();
    }
}

package com.navercorp.vtech.vodsdk.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** An EGL window surface on a Surface (screen, TextureView or encoder input). */
public class WindowSurface extends EglSurface {
    private Surface surface;
    private final boolean releaseSurface;

    /** With releaseSurface, {@link #release()} also releases the Surface. */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
        this.releaseSurface = false;
    }

    public void release() {
        releaseEglSurface();
        if (surface != null) {
            if (releaseSurface) {
                surface.release();
            }
            surface = null;
        }
    }
}

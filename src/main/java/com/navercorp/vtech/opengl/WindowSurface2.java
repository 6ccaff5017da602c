package com.navercorp.vtech.opengl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * GL rendering target that renders into a Surface.
 */
public final class WindowSurface2 extends EglSurface {
    /**
     * Only the Surface constructor sets these. With a SurfaceTexture, surface stays null and
     * release() never releases the consumer.
     */
    public boolean releaseSurface;
    public Surface surface;

    /**
     * @param context the EGL context
     * @param surface the consumer surface
     * @param releaseSurface surface is released on release() call if this is true
     */
    public WindowSurface2(final EglCtx context, final Surface surface,
                          final boolean releaseSurface) {
        super(context);

        initWindow(surface);

        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    /**
     * @param context the EGL context
     * @param surface SurfaceTexture serves as the consumer
     */
    public WindowSurface2(final EglCtx context, final SurfaceTexture surface) {
        super(context);

        initWindow(surface);
    }

    @Override
    public final void release() {
        // The EGL surface is destroyed before the Surface it renders into is released.
        destroy();

        if (surface != null) {
            if (releaseSurface) {
                surface.release();
            }

            // Clearing the field means a second release() does not release the Surface again.
            surface = null;
        }
    }
}

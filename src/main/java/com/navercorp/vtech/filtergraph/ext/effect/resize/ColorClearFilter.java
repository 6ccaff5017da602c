/*
 * Clears the whole target to one colour on every render, ignoring any input image. The colour
 * lives in an atomic integer so that a ColorFilterControl can change it while frames are being
 * drawn; the control reaches the filter only through a weak reference. The control's setters do
 * nothing once the filter has been collected. Otherwise they pass through static helpers to the
 * filter's own setEnabled, setVisible and setColor.
 */
package com.navercorp.vtech.filtergraph.ext.effect.resize;

import android.graphics.Color;
import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

final class ColorClearFilter extends Filter {
    private static final String filterName = "d";

    /**
     * Packed ARGB int; the atomic holder makes a value written through the control visible to the
     * render call.
     */
    private final AtomicInteger clearColor = new AtomicInteger(Color.BLACK);
    private final ColorFilterControl control;

    public ColorClearFilter() {
        this(Color.BLACK);
    }

    public ColorClearFilter(int color) {
        super(filterName);
        clearColor.set(color);
        control = new ColorFilterControl(this);
    }

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }

    @Override
    public void initialize(FrameBuffer target) {
    }

    @Override
    public void update(FrameBuffer target, long currentTimeMillis, long elapsedTimeMillis) {
    }

    @Override
    public void render(FrameBuffer target, long currentTimeMillis, long elapsedTimeMillis) {
        // Read once, so all four channels come from the same colour even if the control changes it
        // during this render.
        int color = clearColor.get();
        // The sign-extending shift is masked to one byte, so 0x80FF0000 gives 128/255, about
        // 0.502.
        float alpha = (float)(color >> 24 & 0xff) / 255.0f;

        // premultiply the color channels by alpha
        float r = (float)(color >> 16 & 0xff) * alpha;
        float g = (float)(color >> 8 & 0xff) * alpha;
        float b = (float)(color & 0xff) * alpha;

        GLES20.glViewport(
                0,
                0,
                target.getWidth(),
                target.getHeight());

        // The channels were premultiplied in the 0..255 range, so dividing by 255 yields 0..1;
        // 0x80FF0000 clears to about (0.502, 0, 0, 0.502).
        GLES20.glClearColor(
                r / 255.0f,
                g / 255.0f,
                b / 255.0f,
                alpha);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void release() {
    }

    private void setColor(int color) {
        clearColor.set(color);
    }

    public static class ColorFilterControl implements IFilterControl {
        /**
         * A weak reference leaves the filter collectable; after that, every setter here returns
         * without effect.
         */
        private WeakReference filterRef;

        private ColorFilterControl(ColorClearFilter filter) {
            this.filterRef = new WeakReference(filter);
        }

        @Override
        public void setEnabled2(boolean enabled) {
            ColorClearFilter filter = (ColorClearFilter)this.filterRef.get();
            if (filter != null) {
                applyEnabled(filter, enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            ColorClearFilter filter = (ColorClearFilter)this.filterRef.get();
            if (filter != null) {
                applyVisible(filter, visible);
            }
        }

        public void setColor(int color) {
            ColorClearFilter filter = (ColorClearFilter)this.filterRef.get();
            if (filter != null) {
                applyColor(filter, color);
            }
        }
    }

    private static void applyEnabled(ColorClearFilter filter, boolean enabled) {
        filter.setEnabled(enabled);
    }

    private static void applyVisible(ColorClearFilter filter, boolean visible) {
        filter.setVisible(visible);
    }

    private static void applyColor(ColorClearFilter filter, int color) {
        filter.setColor(color);
    }
}

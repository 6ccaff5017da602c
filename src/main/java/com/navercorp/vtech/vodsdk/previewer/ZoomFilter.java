/*
 * Filter stage that redraws each frame through a ContrastRenderer, passing a zoom factor derived
 * from the user's setting. initialize creates the renderer and an offscreen target of the target's
 * size. render swaps in a new target if the frame size changes, points the frame buffer at it, and
 * draws the incoming texture with the current factor. The setting lives in a volatile Offset2D
 * replaced whole on each change. Control holds the filter weakly and is the outside entry point
 * for changing the setting.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;

import java.lang.ref.WeakReference;

final public class ZoomFilter extends Filter {

    private static final String NAME_PREFIX = "y";

    public ZoomFilter(String id) {
        // The filter name is "y$" followed by the id.
        super(NAME_PREFIX + "$" + id);
    }

    private ContrastRenderer effect;
    /**
     * Defaults to (0, 1.0): a setting of 0 paired with 1.0, the renderer value setZoom would
     * produce for 0.
     */
    private volatile Offset2D zoom = new Offset2D(0.0F, 1.0F);
    private final static Matrix IDENTITY_MATRIX = Matrix.identity();
    private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    private RenderTarget renderTarget;

    private Control control = new Control(this);

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }


    @Override
    public void initialize(FrameBuffer target) {

        this.effect = new ContrastRenderer();
        this.effect.init();
        // Both the renderer and the target must exist before render runs, since render uses them
        // without checks.
        this.renderTarget = RenderTarget.create(target.getWidth(), target.getHeight());
    }


    @Override
    public void update(FrameBuffer src, long presentationTimeUs, long durationUs) {
    }

    @Override
    public void render(FrameBuffer frameBuffer, long presentationTimeMillis, long durationUs) {
        RenderTarget renderTarget2 = frameBuffer.getRenderTarget();

        // Sizes must match exactly. On a mismatch the old target is released before its
        // replacement is made at the frame's size.
        if (!matchesSize(this.renderTarget, renderTarget2.getWidth(), renderTarget2.getHeight())) {
            this.renderTarget.release();
            this.renderTarget = RenderTarget.create(renderTarget2.getWidth(), renderTarget2.getHeight());
        }
        // From here on, drawing goes into this filter's own target, while the texture drawn is
        // taken from the frame's previous target.
        frameBuffer.setRenderTarget(this.renderTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Copied to a local once so the whole draw uses a single snapshot of the setting.
        Offset2D zoom = this.zoom;
        // Only offsetY, the scaled factor, reaches the renderer.
        this.effect.draw(IDENTITY_MATRIX,
                this.quad.getVertexArray(),
                0,
                this.quad.getVertexCount(),
                this.quad.getCoordsPerVertex(),
                this.quad.getVertexStride(),
                IDENTITY_MATRIX,
                this.quad.getTexCoordArray(),
                renderTarget2.getTexture(),
                this.quad.getTexCoordStride(),
                zoom.offsetY);
    }

    @Override
    public void release() {
        // Each resource is nulled after release, so a repeated release call does nothing.
        if (this.effect != null) {
            this.effect.release();
            this.effect = null;
        }
        if (this.renderTarget != null) {
            this.renderTarget.release();
            this.renderTarget = null;
        }
    }

    public static class Control implements IFilterControl {

        /**
         * Weak reference: once the filter is collected, visibility and enabled calls are ignored
         * and setZoom throws IllegalStateException.
         */
        private WeakReference<ZoomFilter> filterRef;

        private Control(ZoomFilter layer) {
            filterRef = new WeakReference<>(layer);
        }

        @Override
        public void setVisible2(boolean visible) {
            ZoomFilter impl = filterRef.get();
            if (impl != null) {
                applyVisible(impl, visible);
            }
        }

        @Override
        public void setEnabled2(boolean enabled) {
            ZoomFilter impl = filterRef.get();
            if (impl != null) {
                applyEnabled(impl, enabled);
            }
        }

        public void setZoom(float zoom) {
            ZoomFilter impl = filterRef.get();
            if (impl == null) {
                throw new IllegalStateException("layer not available");
            }
            ZoomFilter.setZoom(impl, zoom);
        }



    }

    private void setZoom(float zoom) {
        // Clamps to -100..100, then maps linearly to 0.6..1.4 via value * 0.004 + 1. Example:
        // setZoom(50) stores (50, 1.2) and setZoom(-250) stores (-100, 0.6).
        this.zoom = new Offset2D(Math.min(Math.max(zoom, -100.0F), 100.0F),
                Math.min(Math.max(zoom, -100.0F), 100.0F) * 0.004F + 1.0F);
    }

    private boolean matchesSize(RenderTarget renderTarget,
                                int targetWidth,
                                int targetHeight) {
        // Both width and height must be equal for the existing target to be kept.
        return renderTarget.getWidth() == targetWidth && renderTarget.getHeight() == targetHeight;
    }

    public static void setZoom(ZoomFilter zoomFilter, float zoom) {
        zoomFilter.setZoom(zoom);
    }

    public static void applyVisible(ZoomFilter zoomFilter, boolean flag) {
        zoomFilter.setVisible(flag);
    }

    public static void applyEnabled(ZoomFilter zoomFilter,boolean flag) {
        zoomFilter.setEnabled(flag);
    }
}

/*
 * Filter-engine stage that runs SharpenEffect over each frame. initialize creates the effect and
 * an offscreen render target. render redirects the frame buffer into that target, resizing the
 * target when the incoming frame changes size, and draws the incoming texture through the effect.
 * Callers change sharpness, visibility and enabled state through SharpenFilterControl, which
 * reaches the filter through a weak reference. release frees the effect and the target.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;

import java.lang.ref.WeakReference;

public final class SharpenFilter extends Filter {

    private static final String NAME_PREFIX = "R0";

    private SharpenEffect effect;
    private RenderTarget renderTarget;
    /**
     * Volatile and replaced as a whole by setSharpness, so render, which reads it once per frame,
     * always sees one complete value.
     */
    private volatile Offset2D params = new Offset2D(0f, 0f);

    private final QuadMesh rectangle = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);

    private SharpenFilterControl control = new SharpenFilterControl(this);
    
    public static class SharpenFilterControl implements IFilterControl {

        /**
         * The weak reference lets the filter be collected while the control is still held. After
         * that, the enable and visibility setters do nothing, while setSharpness throws
         * IllegalStateException.
         */
        private WeakReference owner; //weak reference

        private SharpenFilterControl(SharpenFilter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void setEnabled2(boolean enabled) {
            SharpenFilter layer = (SharpenFilter) owner.get();
            if (layer != null) {
                applyEnabled(layer, enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            SharpenFilter layer = (SharpenFilter) owner.get();
            if (layer != null) {
                applyVisible(layer, visible);
            }
        }

        public void setSharpness(float intensity) {
            SharpenFilter layer = (SharpenFilter) owner.get();
            if (layer == null) {
                throw new IllegalStateException("layer not available");
            }
            applyIntensity(layer, intensity);
        }
    }

    /**
     * @param name suffix appended to the filter name
     */
    public SharpenFilter(String name) {
        // The filter name is R0$ followed by the given suffix; "main" gives R0$main.
        super(NAME_PREFIX +"$"+name);
    }

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }

    @Override
    public void initialize(FrameBuffer frameBuffer) {
        effect = new SharpenEffect();
        effect.init();
        // The target is sized from the frame buffer here, and render replaces it whenever the
        // source target reports a different size.
        renderTarget = RenderTarget.create(frameBuffer.getWidth(), frameBuffer.getHeight());
    }

    @Override
    public void update(FrameBuffer frameBuffer, long ptsTimeRelativeMs, long deltaMs) {
    }

    @Override
    public void render(FrameBuffer frameBuffer, long ptsTimeRelativeMs, long deltaMs) {
        final RenderTarget from = frameBuffer.getRenderTarget();
        final int renderTargetWidth = from.getWidth();
        final int renderTargetHeight = from.getHeight();
        // A new target is made only on a size change: a 1280×720 source after 1920×1080 frames
        // frees the old target and creates a 1280×720 one.
        if (!matchesSize(renderTarget, renderTargetWidth, renderTargetHeight)) {
            renderTarget.release();
            renderTarget = RenderTarget.create(renderTargetWidth, renderTargetHeight);
        }
        final RenderTarget to = renderTarget;
        // Output goes to this filter's own target while the texture is read from the previous
        // target, so input and output never share a texture.
        frameBuffer.setRenderTarget(to, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Copied to a local so the frame uses one params object; offsetY carries the scaled
        // sharpness.
        Offset2D params = this.params;
        effect.drawTexture(rectangle.getVertexArray(),
                0, rectangle.getVertexCount(), rectangle.getCoordsPerVertex(), rectangle.getVertexStride(), rectangle.getTexCoordArray(),
                from.getTexture(), rectangle.getTexCoordStride(),
                to.getWidth(), to.getHeight(),
                params.offsetY);
    }

    @Override
    public void release() {
        // The null checks make a second release, or one before initialize, do nothing.
        if (effect != null) {
            effect.release();
            effect = null;
        }
        if (renderTarget != null) {
            renderTarget.release();
            renderTarget = null;
        }
    }

    private void setSharpness(float value) {
        // Input is clamped to 0–100 and scaled by 0.01, so 150 becomes 1.0 and 50 becomes 0.5. The
        // shader receives the scaled value.
        final float sat = Math.min(Math.max(value, 0f), 100f);
        final float offset = 0.01f * sat;
        params = new Offset2D(sat, offset);
    }

    public static void applyIntensity(SharpenFilter layer, float intensity) {
        layer.setSharpness(intensity);
    }

    private boolean matchesSize(RenderTarget renderTarget, int width, int height) {
        return renderTarget.getWidth() == width && renderTarget.getHeight() == height;
    }

    public static void applyVisible(SharpenFilter layer, boolean visible) {
        layer.setVisible(visible);
    }

    public static void applyEnabled(SharpenFilter layer, boolean enabled) {
        layer.setEnabled(enabled);
    }
}

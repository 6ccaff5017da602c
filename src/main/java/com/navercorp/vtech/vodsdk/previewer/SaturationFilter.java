/*
 * Filter stage that adjusts the colour saturation of each frame. initialize makes a
 * SaturationEffect and its own RenderTarget, sized like the frame buffer. render uses the frame
 * buffer's current target as the source texture and switches the frame buffer to its own target,
 * rebuilding it on a size change. It then clears that target and redraws the source through the
 * effect. SaturationControl, from getFilterControl, reaches the filter through a weak reference
 * and forwards visibility, enabled state and saturation. The value lives in a volatile Offset2D
 * that setSaturation replaces whole, so each frame reads one consistent value.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;

import java.lang.ref.WeakReference;

public final class SaturationFilter extends Filter {
    private static final String NAME_PREFIX = "N0";
    private static final Matrix identityMatrix = Matrix.identity();
    private SaturationControl control;
    private final QuadMesh quad;
    private RenderTarget renderTarget;
    private SaturationEffect saturationEffect;
    /**
     * The default shader factor 1 leaves colours unchanged.
     */
    private volatile Offset2D saturation = new Offset2D(0.0f, 1.0f);

    public SaturationFilter(String name) {
        // A name such as "vivid" becomes "N0$vivid".
        super(NAME_PREFIX + "$" + name);
        this.quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
        // Weak back reference, so the control does not keep the filter alive.
        this.control = new SaturationControl(this);
    }

    public static void setLayerVisible(SaturationFilter saturationFilter, boolean visible) {
        saturationFilter.setVisible(visible);
    }

    public static void setLayerEnabled(SaturationFilter saturationFilter, boolean enabled) {
        saturationFilter.setEnabled(enabled);
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public IFilterControl getFilterControl() {
        return this.control;
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public void initialize(FrameBuffer frameBuffer) {
        SaturationEffect saturationEffect = new SaturationEffect();
        this.saturationEffect = saturationEffect;
        saturationEffect.init();
        // Sized like the frame buffer at start; render rebuilds it when frames change size.
        this.renderTarget = RenderTarget.create(frameBuffer.getWidth(), frameBuffer.getHeight());
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public void release() {
        // Each resource is released and nulled once, so a repeated release does nothing.
        SaturationEffect saturationEffect = this.saturationEffect;
        if (saturationEffect != null) {
            saturationEffect.release();
            this.saturationEffect = null;
        }
        RenderTarget renderTarget = this.renderTarget;
        if (renderTarget != null) {
            renderTarget.release();
            this.renderTarget = null;
        }
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public void update(FrameBuffer frameBuffer, long elapsedTimeUs, long presentationTimeUs) {
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public void render(FrameBuffer frameBuffer, long elapsedTimeUs, long presentationTimeUs) {
        RenderTarget renderTarget = frameBuffer.getRenderTarget();
        // Needs initialize to have run and release not to have cleared the target. A frame with a
        // different width or height releases the old target and creates one at the incoming size.
        if (!isSameSize(this.renderTarget, renderTarget.getWidth(), renderTarget.getHeight())) {
            this.renderTarget.release();
            this.renderTarget = RenderTarget.create(renderTarget.getWidth(), renderTarget.getHeight());
        }
        // The frame buffer now renders into this filter's own target, while the local renderTarget
        // stays the source of this frame.
        frameBuffer.setRenderTarget(this.renderTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The target is cleared to transparent black before drawing.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Read once, so one draw never mixes two saturation updates.
        Offset2D offset2D = this.saturation;
        // Identity transforms draw the full quad unchanged, and offsetY carries the shader factor.
        this.saturationEffect.draw(identityMatrix, this.quad.getVertexBuffer(), 0, this.quad.getVertexCount(), this.quad.getComponentCount(), this.quad.getVertexStride(), identityMatrix, this.quad.getTexCoordBuffer(), renderTarget.getTexture(), this.quad.getTexCoordStride(), offset2D.offsetY);
    }

    public static void setLayerSaturation(SaturationFilter saturationFilter, float saturation) {
        saturationFilter.setSaturation(saturation);
    }

    private boolean isSameSize(RenderTarget renderTarget, int width, int height) {
        return renderTarget.getWidth() == width && renderTarget.getHeight() == height;
    }

    private void setSaturation(float saturation) {
        // Clamped to -100..100 and mapped linearly to a shader factor of 0..2. -100 gives 0
        // (grey), 0 gives 1 (unchanged) and 50 gives 1.5.
        float clamped = Math.max(Math.min(100.0f, saturation), -100.0f);
        this.saturation = new Offset2D(clamped, (clamped * 0.01f) + 1.0f);
    }

    public static class SaturationControl implements IFilterControl {
        private WeakReference layerRef;

        private SaturationControl(SaturationFilter saturationFilter) {
            this.layerRef = new WeakReference(saturationFilter);
        }

        @Override // com.navercorp.vtech.vodsdk.filter.engine.IFilterControl
        public void setVisible2(boolean visible) {
            SaturationFilter saturationFilter = (SaturationFilter) this.layerRef.get();
            // A collected filter makes this a silent no-op.
            if (saturationFilter != null) {
                SaturationFilter.setLayerVisible(saturationFilter, visible);
            }
        }

        @Override // com.navercorp.vtech.vodsdk.filter.engine.IFilterControl
        public void setEnabled2(boolean enabled) {
            SaturationFilter saturationFilter = (SaturationFilter) this.layerRef.get();
            if (saturationFilter != null) {
                SaturationFilter.setLayerEnabled(saturationFilter, enabled);
            }
        }

        public void setSaturation(float saturation) {
            SaturationFilter saturationFilter = (SaturationFilter) this.layerRef.get();
            // A collected filter makes this throw instead of being ignored.
            if (saturationFilter == null) {
                throw new IllegalStateException("layer not available");
            }
            SaturationFilter.setLayerSaturation(saturationFilter, saturation);
        }
    }
}

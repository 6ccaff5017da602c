/*
 * Filter stage that brightens or darkens each frame. initialize creates an ExposureEffect and its
 * own RenderTarget, sized like the frame buffer. render takes the texture of the frame buffer's
 * current target and points the frame buffer at its own target, which it recreates when the frame
 * size changes. It then clears that target and draws the texture through the effect, so the
 * adjusted image is what the frame buffer then holds. ExposureControl, from getFilterControl,
 * holds the filter weakly and forwards visibility, enabled state and exposure. The exposure lives
 * in a volatile Offset2D that setExposure replaces whole.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;

import java.lang.ref.WeakReference;

public final class ExposureFilter extends Filter {
    private static final String NAME_PREFIX = "L";
    private static final Matrix identityMatrix = Matrix.identity();
    private ExposureControl control;
    private ExposureEffect exposureEffect;
    private final QuadMesh quad;
    private RenderTarget renderTarget;
    private volatile Offset2D exposure = new Offset2D(0.0f, 0.0f);

    public ExposureFilter(String name) {
        // The engine name gets the prefix and a dollar sign: "warm" becomes "L$warm".
        super(NAME_PREFIX + "$" + name);
        this.quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
        // The control keeps only a weak reference back, so holding the control does not keep the
        // filter alive.
        this.control = new ExposureControl(this);
    }

    public static void setLayerVisible(ExposureFilter exposureFilter, boolean visible) {
        exposureFilter.setVisible(visible);
    }

    public static void setLayerEnabled(ExposureFilter exposureFilter, boolean enabled) {
        exposureFilter.setEnabled(enabled);
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public IFilterControl getFilterControl() {
        return this.control;
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public void initialize(FrameBuffer frameBuffer) {
        ExposureEffect exposureEffect = new ExposureEffect();
        this.exposureEffect = exposureEffect;
        exposureEffect.init();
        // Starts at the frame buffer's size; render replaces it when later frames differ.
        this.renderTarget = RenderTarget.create(frameBuffer.getWidth(), frameBuffer.getHeight());
    }

    @Override // com.navercorp.vtech.vodsdk.filter.engine.Filter
    public void release() {
        // Each resource is released and nulled once, so a repeated release does nothing.
        ExposureEffect exposureEffect = this.exposureEffect;
        if (exposureEffect != null) {
            exposureEffect.release();
            this.exposureEffect = null;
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
        // Needs initialize to have run and release not to have cleared the target. If the size
        // changes, for example from 1280x720 to 720x1280, the old target is released and a new one
        // is made at the incoming size.
        if (!isSameSize(this.renderTarget, renderTarget.getWidth(), renderTarget.getHeight())) {
            this.renderTarget.release();
            this.renderTarget = RenderTarget.create(renderTarget.getWidth(), renderTarget.getHeight());
        }
        // From here the frame buffer draws into this filter's own target. The local renderTarget
        // still holds the incoming frame, which is the source texture.
        frameBuffer.setRenderTarget(this.renderTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The target is cleared to transparent black before drawing.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The volatile field is read once, so the whole draw uses one exposure even if setExposure
        // runs meanwhile.
        Offset2D offset2D = this.exposure;
        // Identity matrices leave the full-screen quad and its texture coordinates unchanged.
        // offsetY carries the shader exposure made by setExposure.
        this.exposureEffect.draw(identityMatrix, this.quad.getVertexBuffer(), 0, this.quad.getVertexCount(), this.quad.getComponentCount(), this.quad.getVertexStride(), identityMatrix, this.quad.getTexCoordBuffer(), renderTarget.getTexture(), this.quad.getTexCoordStride(), offset2D.offsetY);
    }

    public static void setLayerExposure(ExposureFilter exposureFilter, float exposure) {
        exposureFilter.setExposure(exposure);
    }

    private boolean isSameSize(RenderTarget renderTarget, int width, int height) {
        return renderTarget.getWidth() == width && renderTarget.getHeight() == height;
    }

    private void setExposure(float exposure) {
        // Input is clamped to -100..100 and then scaled by sign. 100 becomes 0.3 stops (about
        // x1.23), -100 becomes -0.5 stops (about x0.71), and 0 stays 0.
        float clamped = Math.max(Math.min(100.0f, exposure), -100.0f);
        this.exposure = new Offset2D(clamped, (clamped > 0.0f ? 0.003f : 0.005f) * clamped);
    }

    public static class ExposureControl implements IFilterControl {
        private WeakReference layerRef;

        private ExposureControl(ExposureFilter exposureFilter) {
            this.layerRef = new WeakReference(exposureFilter);
        }

        @Override // com.navercorp.vtech.vodsdk.filter.engine.IFilterControl
        public void setVisible2(boolean visible) {
            ExposureFilter exposureFilter = (ExposureFilter) this.layerRef.get();
            // If the filter has been collected, the visibility change is silently dropped.
            if (exposureFilter != null) {
                ExposureFilter.setLayerVisible(exposureFilter, visible);
            }
        }

        @Override // com.navercorp.vtech.vodsdk.filter.engine.IFilterControl
        public void setEnabled2(boolean enabled) {
            ExposureFilter exposureFilter = (ExposureFilter) this.layerRef.get();
            if (exposureFilter != null) {
                ExposureFilter.setLayerEnabled(exposureFilter, enabled);
            }
        }

        public void setExposure(float exposure) {
            ExposureFilter exposureFilter = (ExposureFilter) this.layerRef.get();
            // Unlike the other setters, a collected filter makes exposure changes throw.
            if (exposureFilter == null) {
                throw new IllegalStateException("layer not available");
            }
            ExposureFilter.setLayerExposure(exposureFilter, exposure);
        }
    }
}

/*
 * Adds one brightness offset to each frame as a stage of the render engine's filter chain.
 * initialize compiles a BrightnessProgram and allocates a private render target. render redraws
 * the incoming frame buffer's texture into that target through the program, and recreates the
 * target when the input size changes. The offset is set through BrightnessFilterControl, which
 * reaches the filter by a weak reference and calls applyOffset. setOffset clamps and scales the
 * value and publishes it as one Offset2D that render reads once per frame; initialize must run
 * before render, since render uses the program and target without null checks.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;

import java.lang.ref.WeakReference;

public final class BrightnessFilter extends Filter {

    private static final String namePrefix = "p";
    /**
     * Volatile and replaced as a whole object, so a render sees either the old pair or the new
     * pair, never a mix of the two.
     */
    private volatile Offset2D offset = new Offset2D(0, 0);
    private BrightnessProgram program;
    private RenderTarget renderTarget;
    private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);

    /**
     * The filter name gets a fixed prefix, so "warm" becomes "p$warm".
     */
    public BrightnessFilter(String name) {
        super(namePrefix + "$" + name);
    }

    private static final Matrix identityMatrix = Matrix.identity();
    /**
     * Created together with the filter, so getFilterControl returns it even before initialize has
     * run.
     */
    private BrightnessFilterControl control = new BrightnessFilterControl(this);

    public static void applyVisible(BrightnessFilter filter, boolean t) {
        filter.setVisible(t);
    }

    public static void applyEnabled(BrightnessFilter filter, boolean t) {
        filter.setEnabled(t);
    }

    @Override
    public IFilterControl getFilterControl() {
        return this.control;
    }

    @Override
    public void initialize(FrameBuffer frameBuffer) {
        this.program = new BrightnessProgram();
        this.program.create();
        this.renderTarget = RenderTarget.create(frameBuffer.getWidth(), frameBuffer.getHeight());
    }

    @Override
    public void render(FrameBuffer frameBuffer, long presentationTimeUs, long duration) {
        RenderTarget inputTarget = frameBuffer.getRenderTarget();
        // Recreates the private target whenever the input size differs. For example, a 1280x720
        // input arriving after a 1920x1080 target releases the old target and allocates a new
        // 1280x720 one.
        if (!matchesSize(this.renderTarget, inputTarget.getWidth(), inputTarget.getHeight())) {
            this.renderTarget.release();
            this.renderTarget = RenderTarget.create(inputTarget.getWidth(), inputTarget.getHeight());
        }
        // Draw the previous target's texture into our own target with the brightness applied
        frameBuffer.setRenderTarget(this.renderTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Read once into a local, so the whole draw uses one snapshot even if setOffset runs in
        // the meantime.
        Offset2D offset2D = this.offset;
        // Identity matrices and the full-rectangle quad copy the input texture one-to-one; only
        // offsetY is passed, as the value added to each color channel.
        this.program.draw(identityMatrix, this.quad.getVertexBuffer(), 0, this.quad.getVertexCount(), this.quad.getCoordsPerVertex(), this.quad.getVertexStride(), identityMatrix, this.quad.getTexCoordBuffer(), inputTarget.getTexture(), this.quad.getTexCoordStride(), offset2D.offsetY);
    }

    @Override
    public void update(FrameBuffer frameBuffer, long frameIndex, long frameCount) {

    }

    @Override
    public void release() {
        // Each resource is nulled after release, so a second call does nothing.
        if (this.program != null) {
            this.program.release();
            this.program = null;
        }
        if (this.renderTarget != null) {
            this.renderTarget.release();
            this.renderTarget = null;
        }
    }

    public static class BrightnessFilterControl implements IFilterControl {

        /**
         * Weak, so holding the control does not keep the filter alive.
         */
        private WeakReference target;

        @Override
        public void setEnabled2(boolean enabled) {
            BrightnessFilter filter = (BrightnessFilter) this.target.get();
            if (filter != null) {
                BrightnessFilter.applyEnabled(filter, enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            BrightnessFilter filter = (BrightnessFilter) this.target.get();
            if (filter != null) {
                BrightnessFilter.applyVisible(filter, visible);
            }
        }

        private BrightnessFilterControl(BrightnessFilter filter) {
            this.target = new WeakReference(filter);
        }

        /**
         * Unlike the enable and visibility setters, this throws IllegalStateException when the
         * filter is gone.
         */
        public void setOffset(float offset) {
            BrightnessFilter filter = (BrightnessFilter) this.target.get();
            if (filter != null) {
                BrightnessFilter.applyOffset(filter, offset);
                return;
            }
            throw new IllegalStateException("layer not available");
        }
    }

    private boolean matchesSize(RenderTarget target, int width, int height) {
        return target.getWidth() == width && target.getHeight() == height;
    }

    // Clamps the value to [-100, 100] and scales it to a brightness offset
    private void setOffset(float Param) {
        float clamp = Math.min(Math.max(Param, -100f), 100f);
        // Positive values are scaled by 0.001 and all others by 0.0017. So 50 gives 0.05, -100
        // gives -0.17, and 250 is clamped to 100, giving 0.1.
        float bv = 0.0017f;
        if (clamp > 0f) {
            bv = 0.001f;
        }
        this.offset = new Offset2D(clamp, clamp * bv);
    }

    public static void applyOffset(BrightnessFilter filter, float Param) {
        filter.setOffset(Param);
    }

}

/*
 * Two-pass blur: a horizontal and a vertical BlurPassFilter child share one render target in a
 * RenderTargetHolder. This parent sizes that target to the frame size times a scale in (0, 1].
 * When the scale is below 1, render copies the frame into a smaller intermediate target, lets the
 * children blur it there, and draws the result back stretched over the original target. Scale
 * changes from BlurFilterControl are queued and applied at the next render, which resizes the
 * targets. Radius changes go to both pass controls, and initialize must set the shared target
 * before the children initialize.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.filtergraph.ext.effect.LazyEvaluation;
import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BlurFilter extends Filter {
    private static final String TAG = BlurPassFilter.class.getSimpleName();
    private static final Matrix IDENTITY_MATRIX = Matrix.identity();

    private RenderTarget intermediateTarget;
    private FullFrameRect frameRect;
    private final BlurFilterControl control;
    private final RenderTargetHolder sharedTarget;
    /**
     * Holds the latest ScaleValue from setScale until render takes it; null means no change is
     * pending.
     */
    private AtomicReference pendingScale;
    private volatile float scale;

    public BlurFilter(int blurRadiusInPixels, float scale) {
        super(TAG);
        this.sharedTarget = new RenderTargetHolder();
        this.pendingScale = new AtomicReference<>();
        // Radius must be 1 to 10 and scale in (0, 1]; otherwise the constructor throws before any
        // child is created.
        if (isInvalidRadius(blurRadiusInPixels)) {
            throw new IllegalArgumentException("Invalid blurRadiusInPixels : " + blurRadiusInPixels);
        } else if (isInvalidScale(scale)) {
            throw new IllegalArgumentException("Invalid scale factor : " + scale);
        } else {
            this.scale = scale;
            // Both passes get the same holder, so they read and write one shared target; the
            // horizontal pass is added first.
            BlurPassFilter horizontalPassFilter = new BlurPassFilter(this.sharedTarget, BlurDirection.HORIZONTAL, blurRadiusInPixels);
            BlurPassFilter verticalPassFilter = new BlurPassFilter(this.sharedTarget, BlurDirection.VERTICAL, blurRadiusInPixels);

            this.addChild(horizontalPassFilter);
            this.addChild(verticalPassFilter);

            // Wraps the children's controls so setBlurRadius can reach both passes.
            this.control = new BlurFilterControl(this, horizontalPassFilter.getFilterControl(), verticalPassFilter.getFilterControl());
        }
    }

    private boolean isInvalidRadius(int blurRadiusInPixels) {
        return blurRadiusInPixels > 10 || blurRadiusInPixels < 1;
    }

    private boolean isInvalidScale(float scale) {
        return scale <= 0.0F || scale > 1.0F;
    }

    @Override
    public IFilterControl getFilterControl() {
        return this.control;
    }

    @Override
    public void initialize(FrameBuffer fb) {
        // Scaled size, e.g. 1081x1920 at scale 0.5 gives 541x960 because scaleDimension rounds up.
        int width = scaleDimension(fb.getWidth());
        int height = scaleDimension(fb.getHeight());
        // Must come before initializeChildren: each pass evaluates the holder in its initialize,
        // and evaluate throws while no target is set.
        RenderTargetHolder.setTargetOf(this.sharedTarget, RenderTarget.create(width, height));
        // At scale 1 the children work on the frame's own target, so no intermediate is made.
        if(this.needsIntermediate()) {
            this.intermediateTarget = RenderTarget.create(width, height);
        }

        this.frameRect = new FullFrameRect(Texture.Type.TEXTURE_2D);
        this.initializeChildren(fb);
    }

    @Override
    public void onResizeEvent(int width, int height) {
        this.resizeTargets(width, height);
    }

    @Override
    public void release() {
        this.releaseChildren();
        if(this.intermediateTarget != null) {
            this.intermediateTarget.release();
        }

        this.frameRect.release();
        // Passing null makes the holder release the shared target, after which evaluate throws
        // until initialize runs again.
        RenderTargetHolder.setTargetOf(this.sharedTarget, null);
    }

    @Override
    public void render(FrameBuffer fb, long presentationTimeUs, long emulatedPresentationTimeUs) {
        RenderTarget original = fb.getRenderTarget();

        // Takes and clears the pending value in one atomic step; of several setScale calls before
        // a frame, only the last survives.
        ScaleValue previousScale = (ScaleValue) this.pendingScale.getAndSet(null);
        if (previousScale != null && this.scale != ScaleValue.getValue(previousScale)) {
            this.scale = ScaleValue.getValue(previousScale);
            // Passes the frame's full size, since resizeTargets applies the new scale itself.
            this.resizeTargets(original.getWidth(), original.getHeight());
        }

        // The viewport is set to the smaller target so the whole frame is drawn downscaled into
        // it.
        if (this.needsIntermediate()) {
            fb.setRenderTarget(this.intermediateTarget, false);
            GLES20.glViewport(0, 0, intermediateTarget.getWidth(), intermediateTarget.getHeight());
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            this.frameRect.drawFrame(original.getTexture(), IDENTITY_MATRIX);
        }

        // While the intermediate is bound, each pass reads it and writes its result back into it;
        // at scale 1 they act on the frame's target directly.
        this.renderChildren(fb, presentationTimeUs, emulatedPresentationTimeUs);

        // Draws the blurred low-resolution result stretched back over the cleared original target.
        if (this.needsIntermediate()) {
            fb.setRenderTarget(original, false);
            GLES20.glViewport(0, 0, original.getWidth(), original.getHeight());
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            this.frameRect.drawFrame(this.intermediateTarget.getTexture(), IDENTITY_MATRIX);
        }

    }

    @Override
    public void update(FrameBuffer fb, long presentationTimeUs, long emulatedPresentationTimeUs) {
        this.updateChildren(fb, presentationTimeUs, emulatedPresentationTimeUs);
    }

    public static String getTag() {
        return TAG;
    }

    public static void setEnabledOf(BlurFilter obj, boolean enabled) {
        obj.setEnabled(enabled);
    }

    public static void setPendingScaleOf(BlurFilter obj, ScaleValue scale) {
        obj.setPendingScale(scale);
    }

    /**
     * Exact float comparison: any scale other than 1.0 takes the intermediate path.
     */
    private boolean needsIntermediate() {
        return this.scale != 1.0F;
    }

    public static boolean isInvalidRadiusOf(BlurFilter obj, int blurRadiusInPixels) {
        return obj.isInvalidRadius(blurRadiusInPixels);
    }

    public static void setVisibleOf(BlurFilter obj, boolean visible) {
        obj.setVisible(visible);
    }

    public static boolean isInvalidScaleOf(BlurFilter obj, float scale) {
        return obj.isInvalidScale(scale);
    }

    /**
     * Recreates the shared target, and the intermediate when scaled, only if the scaled size
     * changed; children always get the full size and read the shared target's size themselves.
     */
    private void resizeTargets(int width, int height) {
        int scaledWidth = this.scaleDimension(width);
        int scaledHeight = this.scaleDimension(height);
        RenderTarget renderTarget = this.sharedTarget.evaluate();
        if (!this.matchesSize(renderTarget, scaledWidth, scaledHeight)) {
            RenderTargetHolder.setTargetOf(this.sharedTarget, RenderTarget.create(scaledWidth, scaledHeight));
            if(this.needsIntermediate()) {
                if(this.intermediateTarget != null) {
                    this.intermediateTarget.release();
                }

                this.intermediateTarget = RenderTarget.create(scaledWidth, scaledHeight);
            }
        }

        this.resizeChildren(width, height);
    }

    private int scaleDimension(float value) {
        // Multiplies in float and rounds up, so a positive size never becomes 0: width 1 at scale
        // 0.1 gives 1.
        return (int) Math.ceil((double) (this.scale * value));
    }

    private boolean matchesSize(RenderTarget renderTarget, int width, int height) {
        return renderTarget.getWidth() == width && renderTarget.getHeight() == height;
    }

    private void setPendingScale(ScaleValue scale) {
        this.pendingScale.set(scale);
    }

    /**
     * Lazy provider of the shared target; evaluate throws PreviewerRuntimeException before
     * initialize and after release.
     */
    public static class RenderTargetHolder implements LazyEvaluation {
        private RenderTarget target;

        public static void setTargetOf(RenderTargetHolder obj, RenderTarget target) {
            obj.replaceTarget(target);
        }

        @Override
        public RenderTarget evaluate() {
            if (this.target == null) {
                throw new PreviewerRuntimeException(BlurFilter.getTag() + ": RenderTarget Uninitialized");
            } else {
                return this.target;
            }
        }

        /**
         * The holder owns its target: replacing it releases the old one, which must not be used
         * afterwards.
         */
        private void replaceTarget(RenderTarget target) {
            if (this.target != null) {
                this.target.release();
            }

            this.target = target;
        }
    }

    /**
     * Boxed scale for the pending slot; its constructor is private, so only code inside
     * BlurFilter, such as setScale, creates one.
     */
    public static final class ScaleValue {
        private float value;

        private ScaleValue(float value) {
            this.value = value;
        }

        public static float getValue(ScaleValue obj) {
            return obj.value;
        }
    }

    public static class BlurFilterControl implements IFilterControl {
        private BlurPassFilter.PassFilterControl horizontalControl;
        private BlurPassFilter.PassFilterControl verticalControl;
        /**
         * Weak, so the control does not keep the filter alive; each call does nothing once the
         * filter is collected.
         */
        private WeakReference owner;

        @Override
        public void setEnabled2(boolean enabled) {
            BlurFilter filter = (BlurFilter) this.owner.get();
            if(filter != null) {
                BlurFilter.setEnabledOf(filter, enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            BlurFilter filter = (BlurFilter) this.owner.get();
            if(filter != null) {
                BlurFilter.setVisibleOf(filter, visible);
            }
        }


        private BlurFilterControl(BlurFilter filter, IFilterControl horizontalControl, IFilterControl verticalControl) {
            this.owner = new WeakReference(filter);
            this.horizontalControl = (BlurPassFilter.PassFilterControl) horizontalControl;
            this.verticalControl = (BlurPassFilter.PassFilterControl) verticalControl;
        }

        /**
         * Validates on the caller's thread, throwing IllegalArgumentException, then queues the
         * value; it takes effect at the next render, not at once.
         */
        public void setScale(float scale) {
            BlurFilter filter = (BlurFilter) this.owner.get();
            if(filter != null) {
                if (BlurFilter.isInvalidScaleOf(filter, scale)) {
                    throw new IllegalArgumentException("Invalid scale factor : " + scale);
                } else {
                    BlurFilter.setPendingScaleOf(filter, new ScaleValue(scale));
                }
            }
        }

        /**
         * Checked here because the pass controls queue any value unchecked; each pass then applies
         * it in its own update.
         */
        public void setBlurRadius(int blurRadiusInPixels) {
            BlurFilter filter = (BlurFilter) this.owner.get();
            if(filter != null) {
                if (BlurFilter.isInvalidRadiusOf(filter, blurRadiusInPixels)) {
                    throw new IllegalArgumentException("Invalid blurRadiusInPixels : " + blurRadiusInPixels);
                }

                this.horizontalControl.setRadius(blurRadiusInPixels);
                this.verticalControl.setRadius(blurRadiusInPixels);
            }
        }
    }

    public static enum BlurDirection {
        VERTICAL,
        HORIZONTAL;
    }
}

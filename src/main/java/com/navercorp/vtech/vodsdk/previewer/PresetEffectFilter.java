/*
 * Runs a preset effect, chosen by EffectType at construction, as one stage of the render engine's
 * filter chain. initialize builds an EffectPipeline sized to the incoming frame buffer, a private
 * frame buffer of the same size and a ProgramRenderer, then runs the pipeline once. render passes
 * the incoming buffer's texture to the pipeline with the time in milliseconds and draws the
 * returned texture back into the incoming buffer. initialize must run before render or
 * onResizeEvent, and before getFilterControl can return a control. release frees the pipeline, the
 * private buffer and the renderer.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.lang.ref.WeakReference;

public class PresetEffectFilter extends Filter {
    private static final String namePrefix = "r1";
    private int width;
    private int height;
    private FrameBuffer frameBuffer;
    private EffectPipeline pipeline;
    private ProgramRenderer renderer;
    private PresetEffectFilterControl control;
    private EffectType effectType;

    public PresetEffectFilter(EffectType effectType) {
        // The name is the fixed prefix, a dollar sign and the effect type's name.
        super(namePrefix + "$" + effectType.getName());
        this.effectType = effectType;
    }

    public static void applyVisible(PresetEffectFilter filter, boolean t) {
        filter.setVisible(t);
    }

    public static void applyEnabled(PresetEffectFilter filter, boolean t) {
        filter.setEnabled(t);
    }

    @Override
    public IFilterControl getFilterControl() {
        // Null before initialize and for effect types that create does not list.
        return this.control;
    }

    @Override
    public void update(FrameBuffer frameBuffer, long elapsedTimeUs, long presentationTimeUs) {
    }

    @Override
    public void release() {
        // Each resource is nulled after release, so a second call does nothing.
        if (this.pipeline != null) {
            this.pipeline.release();
            this.pipeline = null;
        }
        if (this.frameBuffer != null) {
            this.frameBuffer.release();
            this.frameBuffer = null;
        }
        if (this.renderer != null) {
            this.renderer.release(true);
            this.renderer = null;
        }

    }

    @Override
    public void initialize(FrameBuffer frameBuffer) {
        this.width = frameBuffer.getWidth();
        this.height = frameBuffer.getHeight();

        pipeline = EffectPipeline.create();
        pipeline.setSize(this.width, this.height, 0, 0);
        pipeline.setEffect(effectType);
        // May be null; see PresetEffectFilterControl.create.
        control = PresetEffectFilterControl.create(this.effectType, this);

        this.frameBuffer = FrameBuffer.create("VgxFilter.FrameBuffer", this.width, this.height);
        this.renderer = new ProgramRenderer(new TextureBuilder(TextureBuilder.TextureTarget.TEXTURE_2D));

        // Clears the private buffer to fully transparent before first use.
        this.frameBuffer.bindWithAttach();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glFlush();
        this.frameBuffer.unbindWithDetach();

        // Run the pipeline once on the cleared buffer
        frameBuffer.bindWithAttach();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Uses time 0 and the private buffer's texture as input. The incoming buffer is cleared
        // before and after, so this first run leaves it empty.
        this.pipeline.process(0, this.frameBuffer.getRenderTarget().getTexture());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void onResizeEvent(int width, int height) {
        // Only the pipeline is resized; the private frame buffer and the width and height fields
        // keep their initial values.
        pipeline.setSize(width, height, 0, 0);
    }

    @Override
    public void render(FrameBuffer frameBuffer, long presentationTimeUs, long duration) {
        this.frameBuffer.bindWithAttach();
        GLES20.glViewport(0, 0, this.frameBuffer.getWidth(), this.frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        Texture inputTexture = frameBuffer.getRenderTarget().getTexture();
        // Integer division converts microseconds to milliseconds, so 33366 becomes 33.
        Texture newTexture = pipeline.process(presentationTimeUs / 1000, inputTexture);

        // The incoming buffer is cleared only after process has run, because its texture is the
        // pipeline's input.
        frameBuffer.bindWithAttach();
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Draws the pipeline output into the incoming buffer with an identity transform.
        this.renderer.draw(newTexture, Matrix.identity());
    }

    public static class PresetEffectFilterControl implements IFilterControl {
        /**
         * Weak, so the control never keeps the filter alive; its setters are ignored once the
         * filter is collected.
         */
        private WeakReference filter;

        private PresetEffectFilterControl(PresetEffectFilter filter) {
            this.filter = new WeakReference<>(filter);
        }

        public static PresetEffectFilterControl create(EffectType type, PresetEffectFilter filter) {
            // Only the listed types get a control; any other type returns null, which leaves
            // getFilterControl returning null.
            switch (type) {
                case ZOOM_RGB:
                case BOUNCE_RGB:
                case TONE_EFFECT_RED:
                case TONE_EFFECT_BLACK:
                case TONE_EFFECT_BLUE:
                case TONE_EFFECT_GREEN:
                case COLOR_EFFECT_YB:
                case COLOR_EFFECT_CR:
                case COLOR_EFFECT_RB:
                case MIRROR_EFFECT_VERTICAL:
                case MIRROR_EFFECT_HORIZON:
                case SCALE_EFFECT:
                case PRISM:
                case SHAKE_RGB:
                case VHS:
                case BLINDS:
                case MULTI_LUT:
                    return new PresetEffectFilterControl(filter);
                default:
                    return null;
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            PresetEffectFilter filter = (PresetEffectFilter) this.filter.get();
            if (filter != null)
                PresetEffectFilter.applyVisible(filter, visible);
        }

        @Override
        public void setEnabled2(boolean enabled) {
            PresetEffectFilter filter = (PresetEffectFilter) this.filter.get();
            if (filter != null)
                PresetEffectFilter.applyEnabled(filter, enabled);
        }
    }
}

/*
 * Filter stage that applies TemperatureTintEffect to each frame. initialize creates the effect and
 * an offscreen render target sized to the target. render replaces that target if the incoming
 * frame's size differs, redirects the frame buffer to it, and draws the incoming frame's texture
 * through the effect. Temperature and tint are stored as Offset2D pairs: the first value is the
 * clamped user setting and the second is the value sent to the shader. Callers change them through
 * Control, which holds the filter only weakly.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;

import java.lang.ref.WeakReference;

final public class TemperatureTintFilter  extends Filter {

    private static final String NAME_PREFIX = "w1";

    public TemperatureTintFilter(String id) {
        // The filter name is the prefix, a dollar sign and the id; for example, id "a" gives
        // "w1$a".
        super(NAME_PREFIX + "$" + id);
    }

    private TemperatureTintEffect effect;
    /**
     * Volatile and replaced whole on each set. Because render copies the reference into a local,
     * it reads an offsetX/offsetY pair from a single set call.
     */
    private volatile Offset2D temperature = new Offset2D(0.0F, 0.0F);
    private volatile Offset2D tint = new Offset2D(0.0F, 0.0F);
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

        this.effect = new TemperatureTintEffect();
        this.effect.createEffect();
        // Both the effect and this target must exist before render runs, since render uses them
        // without checks.
        this.renderTarget = RenderTarget.create(target.getWidth(), target.getHeight());
    }


    @Override
    public void update(FrameBuffer src, long presentationTimeUs, long durationUs) {
    }

    @Override
    public void render(FrameBuffer frameBuffer, long presentationTimeMillis, long durationUs) {
        // The frame buffer's current target supplies the input texture. After setRenderTarget the
        // drawing lands in this filter's own target, so input and output are different textures.
        RenderTarget renderTarget2 = frameBuffer.getRenderTarget();

        // Width and height must both match exactly. Otherwise the old target is released before a
        // new one of the frame's size is created.
        if (!matchesSize(this.renderTarget, renderTarget2.getWidth(), renderTarget2.getHeight())) {
            this.renderTarget.release();
            this.renderTarget = RenderTarget.create(renderTarget2.getWidth(), renderTarget2.getHeight());
        }
        frameBuffer.setRenderTarget(this.renderTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        // Clears to transparent black before the draw so the target starts empty each frame.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Offset2D temperature = this.temperature;
        Offset2D tint = this.tint;
        // Only the offsetY shader values are passed. For example, setTemperature(100) gives 0.12
        // and setTint(100) gives 2.0.
        this.effect.draw(IDENTITY_MATRIX, this.quad.getVertexArray(), 0, this.quad.getVertexCount(), this.quad.getCoordsPerVertex(), this.quad.getVertexStride(), IDENTITY_MATRIX, this.quad.getTexCoordArray(), renderTarget2.getTexture(), this.quad.getTexCoordStride(), temperature.offsetY,tint.offsetY);
    }

    @Override
    public void release() {
        // Each resource is nulled after release, so a second release call does nothing.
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
         * A weak reference lets the filter be collected while a Control is still held. After that,
         * visibility and enabled calls do nothing, while getters and setters throw
         * IllegalStateException.
         */
        private WeakReference<TemperatureTintFilter> filterRef;

        private Control(TemperatureTintFilter layer) {
            filterRef = new WeakReference<>(layer);
        }

        @Override
        public void setVisible2(boolean visible) {
            TemperatureTintFilter impl = filterRef.get();
            if (impl != null) {
                applyVisible(impl, visible);
            }
        }

        @Override
        public void setEnabled2(boolean enabled) {
            TemperatureTintFilter impl = filterRef.get();
            if (impl != null) {
                applyEnabled(impl, enabled);
            }
        }

        public float getTemperature() {
            TemperatureTintFilter impl = filterRef.get();
            if (impl == null) {
                throw new IllegalStateException("layer not available");
            }
            return TemperatureTintFilter.getTemperature(impl);
        }

        public float getTint() {
            TemperatureTintFilter impl = filterRef.get();
            if (impl == null) {
                throw new IllegalStateException("layer not available");
            }
            return TemperatureTintFilter.getTint(impl);
        }

        public void setTemperature(float temperature) {
            TemperatureTintFilter impl = filterRef.get();
            if (impl == null) {
                throw new IllegalStateException("layer not available");
            }
            TemperatureTintFilter.setTemperature(impl, temperature);
        }

        public void setTint(float tint) {
            TemperatureTintFilter impl = filterRef.get();
            if (impl == null) {
                throw new IllegalStateException("layer not available");
            }
            TemperatureTintFilter.setTint(impl, tint);
        }

    }

    /**
     * The getters return offsetX, the clamped value in the -100..100 range, not the shader value.
     */
    private float getTint() {
        return this.tint.offsetX;
    }

    private float getTemperature() {
        return this.temperature.offsetX;
    }

    private void setTint(float tint) {
        // Clamps to -100..100 and scales by 0.02 for the shader. Example: setTint(150) stores
        // (100, 2.0) and setTint(-30) stores (-30, -0.6). The shader shifts the component by tint
        // * 0.05226, so 2.0 moves it by about 0.1045.
        this.tint = new Offset2D(Math.min(Math.max(tint, -100.0F), 100.0F),
                Math.min(Math.max(tint, -100.0F), 100.0F) * 0.02F);
    }

    private void setTemperature(float temperature) {
        // Uses the same clamp with a scale of 0.0012, so the shader's mix weight lies between
        // -0.12 and 0.12; for example, setTemperature(50) stores (50, 0.06).
        this.temperature = new Offset2D(Math.min(Math.max(temperature, -100.0F), 100.0F),
                Math.min(Math.max(temperature, -100.0F), 100.0F) * 0.0012F);
    }

    private boolean matchesSize(RenderTarget renderTarget,
                                int targetWidth,
                                int targetHeight) {
        return renderTarget.getWidth() == targetWidth && renderTarget.getHeight() == targetHeight;
    }

    /**
     * These static forwarders are the path Control uses to reach the filter's private setters and
     * getters.
     */
    public static void setTint(TemperatureTintFilter temperatureTintFilter, float tint) {
        temperatureTintFilter.setTint(tint);
    }

    public static void setTemperature(TemperatureTintFilter temperatureTintFilter, float temperature) {
        temperatureTintFilter.setTemperature(temperature);
    }

    public static float getTint(TemperatureTintFilter temperatureTintFilter) {
        return temperatureTintFilter.getTint();
    }

    public static float getTemperature(TemperatureTintFilter temperatureTintFilter) {
        return temperatureTintFilter.getTemperature();
    }

    public static void applyVisible(TemperatureTintFilter temperatureTintFilter, boolean flag) {
        temperatureTintFilter.setVisible(flag);
    }

    public static void applyEnabled(TemperatureTintFilter temperatureTintFilter,boolean flag) {
        temperatureTintFilter.setEnabled(flag);
    }
}

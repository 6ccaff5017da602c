/*
 * Tilt-shift effect built from three child passes: a Gaussian blur of the whole source, a
 * tilt-shift pass, and a plain pass that alpha-blends the tilt-shift result over the blur.
 * drawFrame2 takes the source from key 0 of the map, renders the tilt-shift pass into one owned
 * offscreen target sized to the source, blurs the source straight into input, then composites the
 * offscreen target on top with standard alpha blending. Getters and setters forward to the child
 * filters, and attachContext, pause and release forward to all three.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.vfx.lib.RenderEngine2;
import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class TiltShiftBlurFilter extends BaseFilter {
    public BaseFilter2 outputFilter;
    public GaussianBlurFilter blurFilter;
    public TiltShiftFilter tiltShift;
    public RenderTarget2[] renderTargets;
    public TiltShiftBlurFilter() {
        super();
        tag = "TiltShiftBlur";

        outputFilter = new BaseFilter2();
        // Constructed with 50.0 as its initial blur setting.
        blurFilter = new GaussianBlurFilter(50.0f);
        tiltShift = new TiltShiftFilter();
        // Overrides TiltShiftFilter's defaults of opaque black base and white tint with a fully
        // transparent base and a black tint of alpha 1.
        tiltShift.setBaseColor(0,0,0,0);
        tiltShift.setTint(0,0,0,1);

        renderTargets = new RenderTarget2[1];

        for(int i = 0; i < renderTargets.length; i++) {
            renderTargets[i] = new RenderTarget2();
        }
    }

    public float[] getCenter() {
        return tiltShift.getCenter();
    }

    public float[] getFocusRange() {
        return tiltShift.getFocusRange();
    }

    public float getAngle() {
        return tiltShift.getAngle();
    }

    public float getBlurRadius() {
        return blurFilter.getKernelSize();
    }

    public void setCenter(float x, float y) {
        tiltShift.setCenter(x, y);
    }
    public void setFocusRange(float start, float end) {
        tiltShift.setFocusRange(start,end);
    }
    public void setAngle(float a) {
        tiltShift.setAngle(a);
    }
    public void setBlurRadius(float radius) {
        blurFilter.updateSigma(radius);
    }


    @Override
    public void attachContext(RenderEngine2 c) {
        super.attachContext(c);
        outputFilter.attachContext(vfxContext);
        blurFilter.attachContext(vfxContext);
        tiltShift.attachContext(vfxContext);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 input, @NonNull Map<Integer, RenderTarget2> other, @NonNull VertexBuffer vertexes, @NonNull Rect viewport) {
        super.drawFrame2(input, other, vertexes, viewport);

        RenderTarget2 src = other.get(0);

        for(int i = 0; i < renderTargets.length; i++) {
            // Reallocates only when the target is not ready or its size differs from the source,
            // so same-sized frames reuse it.
            if(!renderTargets[i].isReady() || renderTargets[i].getWidth() != src.getWidth() || renderTargets[i].getHeight() != src.getHeight()) {
                renderTargets[i].release();
                renderTargets[i].initBlank(vfxContext, src.getWidth(), src.getHeight());
            }
        }

        // The tilt-shift result goes to the offscreen target, leaving input free for the blur.
        tiltShift.drawSingleSimple(renderTargets[0], src, renderTargets[0].getBounds());

        // The blurred source fills the viewport of input as the bottom layer.
        blurFilter.drawSingleSimple(input, src, viewport);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard over blending: output = src*src.a + dst*(1-src.a), so alpha 0 in the tilt-shift
        // result shows the blur and alpha 1 replaces it, e.g. alpha 0.25 keeps 75% of the blur.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        outputFilter.drawSingleSimple(input, renderTargets[0], viewport);
        // Blending is switched off again so later passes draw without it.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void pause() {
        super.pause();
        outputFilter.pause();
        blurFilter.pause();
        tiltShift.pause();
    }

    @Override
    public void release() {
        super.release();
        outputFilter.release();
        blurFilter.release();
        tiltShift.release();
        for(int i = 0; i < renderTargets.length; i++) {
            renderTargets[i].release();
        }
    }
}

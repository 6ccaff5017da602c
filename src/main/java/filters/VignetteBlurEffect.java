/*
 * Combines a vignette and a Gaussian blur of the same input. The blurred input is drawn into the
 * output, the vignetted input into an offscreen target, and that target is then alpha-blended over
 * the output. The three sub-effects follow this effect's attach, pause and release calls. The
 * offscreen target is kept between frames and rebuilt only when it is not ready or the input size
 * changes.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class VignetteBlurEffect extends BaseFilter {

    public BaseFilter2 baseEffect;
    public GaussianBlurFilter blurPass;
    public VignetteEffect vignettePass;
    public RenderTarget2[] intermediateTargets;

    public VignetteBlurEffect() {
        tag = "VignetteBlur";
        baseEffect = new BaseFilter2();
        // Starts the blur with a value of 50; setBlurRadius later changes it through updateSigma.
        blurPass = new GaussianBlurFilter(50f);
        vignettePass = new VignetteEffect();
        // Vignette colour is fully transparent and tint is opaque black; these are passed as they
        // are to the vignette shader uniforms.
        vignettePass.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        vignettePass.setTint(0.0f, 0.0f, 0.0f, 1.0f);

        intermediateTargets = new RenderTarget2[1];

        for (int i = 0; i < intermediateTargets.length; i++) {
            intermediateTargets[i] = new RenderTarget2();
        }
    }

    public float[] getVignetteCenter() {
        return vignettePass.getCenter();
    }

    public float[] getVignetteRange() {
        return vignettePass.getRange();
    }

    public float getBlurRadius() {
        return blurPass.getKernelSize();
    }

    public void setVignetteCenter(float x, float y) {
        vignettePass.setCenter(x, y);
    }

    public void setVignetteRange(float innerRadius, float outerRadius) {
        vignettePass.setRange(innerRadius, outerRadius);
    }

    public void setBlurRadius(float value) {
        blurPass.updateSigma(value);
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        super.attachContext(vfxContext);
        // The sub-effects receive this.vfxContext, read after the super call, rather than the
        // parameter.
        baseEffect.attachContext(this.vfxContext);
        blurPass.attachContext(this.vfxContext);
        vignettePass.attachContext(this.vfxContext);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 outputTarget, @NonNull Map<Integer, RenderTarget2> inputTargets, @NonNull VertexBuffer quadVerts, @NonNull Rect bounds) {
        super.drawFrame2(outputTarget, inputTargets, quadVerts, bounds);

        RenderTarget2 input = inputTargets.get(0);

        for (int i = 0; i < intermediateTargets.length; i++) {
            // 폭, 높이가 변경되지 않은 상태에서는 intermediates 는 유지된다.
            if (!intermediateTargets[i].isReady()
                    || intermediateTargets[i].getWidth() != input.getWidth()
                    || intermediateTargets[i].getHeight() != input.getHeight()) {
                intermediateTargets[i].release();
                intermediateTargets[i].initBlank(vfxContext, input.getWidth(), input.getHeight());
            }
        }

        vignettePass.drawSingleSimple(intermediateTargets[0], input, intermediateTargets[0].getBounds());
        // The blur writes straight into the output, which the blended draw below then covers.
        blurPass.drawSingleSimple(outputTarget, input, bounds);

        // draw back to target
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);

        baseEffect.drawSingleSimple(outputTarget, intermediateTargets[0], bounds);

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void pause() {
        super.pause();
        baseEffect.pause();
        blurPass.pause();
        vignettePass.pause();
    }

    @Override
    public void release() {
        super.release();
        baseEffect.release();
        blurPass.release();
        vignettePass.release();

        for (int i = 0; i < intermediateTargets.length; i++) {
            intermediateTargets[i].release();
        }
    }
}

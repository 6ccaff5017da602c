/*
 * Blends a second texture, held in sprite slot 1, into the filter's drawing through the
 * alpha-blend fragment shader, weighted by a ratio uniform. findUniformLocations must run before
 * drawing so beforeDraw can bind slot 1 and upload the ratio. afterDraw then releases the slot-1
 * input that beforeDraw bound.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class AlphaBlendEffect extends BaseFilter2 {

    /**
     * Slot index shared by every setSampler1 method and by the bind and release steps, so all of
     * them act on the same second input.
     */
    public final int textureIndex = 1;
    /**
     * Both locations stay -1 until findUniformLocations runs. The >= 0 checks below skip the
     * upload when the shader has no such uniform.
     */
    public int sampler1Location = -1;
    public int blendRatioLocation = -1;
    public float blendRatio = 1.0f;

    public AlphaBlendEffect() {
        tag = "AlphaBlend";
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        sampler1Location = getProgram().getUniformLocation("uSampler1");
        blendRatioLocation = getProgram().getUniformLocation("uBlendRatio");
    }

    @Override
    public void afterDraw(RenderTarget2 outputTarget, Map<Integer, RenderTarget2> inputTargets, Rect bounds) {
        super.afterDraw(outputTarget, inputTargets, bounds);
        // Releases only when the sampler was found, mirroring the guarded bind in beforeDraw.
        if (sampler1Location >= 0) {
            this.releaseInput(getSprite(textureIndex));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 outputTarget, Map<Integer, RenderTarget2> inputTargets, Rect bounds) {
        super.beforeDraw(outputTarget, inputTargets, bounds);
        // 두번째 sprite 바인드.
        if (sampler1Location >= 0) {
            bindTexture(sampler1Location, getSprite(textureIndex));
        }

        if (blendRatioLocation >= 0) {
            GLES20.glUniform1f(blendRatioLocation, blendRatio);
        }
    }

    public void setSampler1Asset(String assetName) {
        scheduleAssetName(textureIndex, assetName);
    }

    public void setSampler1Bitmap(Bitmap bitmap, boolean ignoreAlpha) {
        scheduleBitmapFlag(textureIndex, bitmap, ignoreAlpha);
    }

    public void setSampler1Name(String prefix) {
        scheduleAssetPath(textureIndex, prefix);
    }

    public void setSampler1Target(RenderTarget2 sprite) {
        scheduleSprite(textureIndex, sprite);
    }

    public void setBlendRatio(float ratio) {
        this.blendRatio = ratio;
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        super.initWithSources(vfxContext, "glsl/default_vs.glsl", "glsl/blend_alpha_fs.glsl");
    }

    @Override
    public void release() {
        super.release();
    }
}

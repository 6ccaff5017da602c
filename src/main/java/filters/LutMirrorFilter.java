/*
 * Applies a lookup-table image from sprite slot 0 through the lookup_mirror shader. It passes an
 * intensity and a two-value range as extra uniforms. Unlike the plain lookup filter, it has no
 * readiness check: the table is bound in beforeDraw and released in afterDraw whenever the shader
 * has the sampler uniform.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

import java.util.Map;

public class LutMirrorFilter extends BaseFilter2 {

    /**
     * Defaults to {0.5, 1.0}; beforeDraw reads indices 0 and 1, so any array given to setRange
     * needs at least two elements.
     */
    public float[] rangeValues;
    public float intensity;

    public int lutSamplerHandle = -1;
    public int intensityHandle = -1;
    public int rangeHandle = -1;

    public LutMirrorFilter() {
        this.tag = "LutMirror";
        this.rangeValues = new float[]{0.5f, 1.0f};
        this.intensity = 1.0f;
    }

    /**
     * Slot used by all three LUT setters and read back as getSprite(0).
     */
    public final int textureUnit3 = 0;

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.lutSamplerHandle = this.getProgram().getUniformLocation("uSampler1");
        this.intensityHandle = this.getProgram().getUniformLocation("uValue0");
        this.rangeHandle = this.getProgram().getUniformLocation("uValue1");
    }

    @Override
    public void afterDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.afterDraw(input, targets, bounds);
        if(this.lutSamplerHandle >= 0) {
            this.releaseInput(this.getSprite(0));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.beforeDraw(input, targets, bounds);

        int rangeHandle = this.rangeHandle;
        if(rangeHandle >= 0) {
            float[] range = this.rangeValues;
            // Sent as a vec2 in the order min, max.
            GLES20.glUniform2f(rangeHandle, range[0], range[1]);
        }

        if(this.lutSamplerHandle >= 0) {
            this.bindTexture(this.lutSamplerHandle, this.getSprite(0));
        }

        if(this.intensityHandle >= 0)  {
            GLES20.glUniform1f(this.intensityHandle, this.intensity);
        }
    }

    public float getIntensity() {
        return this.intensity;
    }

    public void setIntensity6(float intensity) {
        this.intensity = intensity;
    }

    public void setLutAssetPath(String path) {
        this.scheduleAssetName(this.textureUnit3, path);
    }

    public void setLutBitmap(Bitmap lut, boolean recycled) {
        this.scheduleBitmapFlag(this.textureUnit3, lut, recycled);
    }

    public void setLutFilePath(String path) {
        this.scheduleAssetPath(this.textureUnit3, path);
    }

    public void setRangeMin(float min_value) {
        // Writes into the current array; after setRange that is the caller's own array, so the
        // caller sees the change.
        this.rangeValues[0] = min_value;
    }

    public void setRangeMax(float max_value) {
        this.rangeValues[1] = max_value;
    }

    public void setRange(float[] range) {
        // Stores the given array itself, so later edits by the caller reach the next draw.
        this.rangeValues = range;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        super.initWithSources(context, "glsl/default_vs.glsl", "glsl/lookup_mirror_fs.glsl");
    }

}

/*
 * Applies a lookup-table image from sprite slot 0 through the lookup_tone shader. On each draw,
 * beforeDraw uploads the tone intensity, the first target's width and height, and a
 * three-component tone offset, and binds the table. afterDraw then releases it. The setters only
 * store values for the next draw.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

import java.util.Map;

public class LutToneFilter extends BaseFilter2 {

    /**
     * Three components sent as a vec3; setToneOffset writes into this array in place.
     */
    public float[] toneOffset;
    public float toneIntensity;
    public int lutSamplerHandle = -1;
    public int brightnessHandle = -1;
    public int contrastHandle = -1;
    public int intensityHandle = -1;
    public int toneColorHandle = -1;

    public LutToneFilter() {
        this.tag = "LutMirror";
        // Default tone intensity, sent to uValue2.
        this.toneIntensity = 18.0f;
        this.toneOffset = new float[]{0.0f, 0.0f, 0.0f};
    }

    /**
     * Slot used by all three LUT setters and read back as getSprite(0).
     */
    public final int textureUnit4 = 0;

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.lutSamplerHandle = this.getProgram().getUniformLocation("uSampler1");
        this.brightnessHandle = this.getProgram().getUniformLocation("uValue0");
        this.contrastHandle = this.getProgram().getUniformLocation("uValue1");
        this.intensityHandle = this.getProgram().getUniformLocation("uValue2");
        this.toneColorHandle = this.getProgram().getUniformLocation("uValue3");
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

        // The first target supplies the size uniforms; key 0 must be present when either size
        // handle is valid.
        RenderTarget2 texture = targets.get(0);
        int handle = this.intensityHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, this.toneIntensity);
        }

        handle = this.lutSamplerHandle;
        if(handle >= 0) {
            this.bindTexture(this.lutSamplerHandle, this.getSprite(0));
        }

        handle = this.brightnessHandle;
        if(handle >= 0) {
            // Despite the handle's name, uValue0 receives the first target's width and uValue1 its
            // height.
            GLES20.glUniform1f(handle, texture.getWidth());
        }

        handle = this.contrastHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, texture.getHeight());
        }

        handle = this.toneColorHandle;
        if(handle >= 0) {
            float[] offset = this.toneOffset;
            GLES20.glUniform3f(handle, offset[0], offset[1], offset[2]);
        }
    }

    public float[] getToneOffset() {
        // Returns the live array, so edits made through it affect the next draw.
        return toneOffset;
    }

    public float getToneIntensity() {
        return toneIntensity;
    }

    public void setToneOffset(float x, float y, float z) {
        // Updates the existing array rather than replacing it, so arrays returned earlier by
        // getToneOffset stay current.
        float[] offset = this.toneOffset;
        offset[0] = x;
        offset[1] = y;
        offset[2] = z;
    }

    public void setToneIntensity(float intensity) {
        this.toneIntensity = intensity;
    }

    public void setLutAssetPath(String path) {
        this.scheduleAssetName(this.textureUnit4, path);
    }

    public void setLutBitmap(Bitmap lut, boolean recycled) {
        this.scheduleBitmapFlag(this.textureUnit4, lut, recycled);
    }

    public void setLutFilePath(String path) {
        this.scheduleAssetPath(this.textureUnit4, path);
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        super.initWithSources(context, "glsl/default_vs.glsl", "glsl/lookup_tone_fs.glsl");
    }

}

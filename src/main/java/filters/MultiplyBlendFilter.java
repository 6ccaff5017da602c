/*
 * Multiplies the frame with a blend image in sprite slot 0 using the blend_multiply shader at a
 * given intensity. The image can come from an asset, a bitmap, a file path or an existing render
 * target. beforeDraw checks that the image is ready; if it is not, it draws an unchanged copy with
 * a temporary BaseFilter2 and clears active. afterDraw releases the image only when active is set.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

import java.util.Map;

public class MultiplyBlendFilter extends BaseFilter2 {

    public float intensity;
    public int blendSamplerHandle;
    public int intensityHandle;

    /**
     * The only constructor, so the intensity must be given when the filter is created.
     */
    public MultiplyBlendFilter(float intensity) {
        this.blendSamplerHandle = -1;
        this.intensityHandle = -1;
        this.tag = "MultiplyBlend";
        this.intensity = intensity;
    }

    /**
     * Slot used by all blend setters and read back as getSprite(0).
     */
    public final int textureUnit6 = 0;

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.blendSamplerHandle = this.getProgram().getUniformLocation("uSampler1");
        this.intensityHandle = this.getProgram().getUniformLocation("uValue0");
    }

    @Override
    public void afterDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.afterDraw(input, targets, bounds);
        // active comes from beforeDraw in the same draw, so a blend image that was never bound is
        // not released.
        if(this.active && this.blendSamplerHandle >= 0) {
            this.releaseInput(this.getSprite(0));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.beforeDraw(input, targets, bounds);

        RenderTarget2 blend = this.getSprite(0);
        if((blend != null) && (blend.isReady())) {
            this.active = true;
        } else {
            // A temporary filter is created, attached and released on each draw in which the blend
            // image is missing.
            BaseFilter2 filter = new BaseFilter2();
            filter.attachContext(this.vfxContext);
            filter.drawFrameSimple(input, targets, bounds);
            filter.release();
            Log.w("Vfx", "Blending image is not exist!!!");
            this.active = false;
        }

        if(this.active) {
            int handle = this.blendSamplerHandle;
            if(handle >= 0) {
                this.bindTexture(handle, this.getSprite(0));
            }

            handle = this.intensityHandle;
            if (handle >= 0) {
                GLES20.glUniform1f(handle, this.intensity);
            }
        }
    }

    public void setBlendAssetPath(String path) {
        this.scheduleAssetMode(this.textureUnit6, path, false, 1);
    }

    public void setBlendBitmap(Bitmap blend, boolean recycled) {
        this.scheduleBitmapFlag(this.textureUnit6, blend, recycled);
    }

    public void setBlendFilePath(String path) {
        this.scheduleAssetPath(this.textureUnit6, path);
    }

    public void setBlendTexture(RenderTarget2 blend) {
        // Lets another filter's render target serve directly as the blend image.
        this.scheduleSprite(this.textureUnit6, blend);
    }

    public void setIntensity8(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        super.initWithSources(context, "glsl/default_vs.glsl", "glsl/blend_multiply_fs.glsl");
    }

    @Override
    public void release() {
        super.release();
    }

}

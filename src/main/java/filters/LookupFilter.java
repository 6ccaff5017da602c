/*
 * Recolours the frame through a lookup-table image in sprite slot 0 using the lookup fragment
 * shader and an intensity value. One of the three setters schedules the table into that slot. Each
 * beforeDraw then checks that the sprite exists and is ready. If it does not, it draws an
 * unchanged copy with a temporary BaseFilter2, logs a warning and clears active, so no table is
 * bound. afterDraw releases the table only when active is set, tying the two calls together within
 * a single draw.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

import java.util.Map;

public class LookupFilter extends BaseFilter2 {

    public float intensity;
    /**
     * Both handles stay -1 until findUniformLocations; a negative value skips that upload.
     */
    public int lutSamplerHandle = -1;
    public int intensityHandle = -1;

    public LookupFilter(float intensity) {
        this.setIntensity5(intensity);
        this.tag = "Lookup";
    }

    /**
     * Slot index used by all three LUT setters; it matches the getSprite(0) reads in beforeDraw
     * and afterDraw.
     */
    public final int textureUnit2 = 0;

    public LookupFilter() {
        this(1.0f);
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.lutSamplerHandle = this.getProgram().getUniformLocation("uSampler1");
        this.intensityHandle = this.getProgram().getUniformLocation("uValue0");
    }

    @Override
    public void afterDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.afterDraw(input, targets, bounds);
        // active was set by beforeDraw in the same draw, so a missing table is never released.
        if(this.active && this.lutSamplerHandle >= 0) {
            this.releaseInput(this.getSprite(0));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.beforeDraw(input, targets, bounds);

        RenderTarget2 local_texture = this.getSprite(0);
        if((local_texture != null) && (local_texture.isReady())) {
            this.active = true;
        } else {
            // The fallback filter is created, attached and released on every draw in which the
            // table is missing.
            BaseFilter2 filter = new BaseFilter2();
            filter.attachContext(this.vfxContext);
            filter.drawFrameSimple(input, targets, bounds);
            filter.release();
            Log.w("Vfx", "Lut image is not exist!!!");
            this.active = false;
        }

        // Uniforms are only uploaded once a ready table has been confirmed above.
        if(this.active) {
            int handle = this.lutSamplerHandle;
            if (handle >= 0) {
                this.bindTexture(handle, this.getSprite(0));
            }

            handle = this.intensityHandle;
            if (handle >= 0) {
                GLES20.glUniform1f(handle, this.intensity);
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    public float getIntensity() {
        return this.intensity;
    }

    public void setIntensity5(float intensity) {
        this.intensity = intensity;
    }

    public void setLutAssetPath(String path) {
        // All three loaders schedule into the same slot; beforeDraw reads it back with
        // getSprite(0).
        this.scheduleAssetName(this.textureUnit2, path);
    }

    public void setLutBitmap(Bitmap lut, boolean recycled) {
        this.scheduleBitmapFlag(this.textureUnit2, lut, recycled);
    }

    public void setLutFilePath(String path) {
        this.scheduleAssetPath(this.textureUnit2, path);
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        super.initWithSources(context, "glsl/default_vs.glsl", "glsl/lookup_fs.glsl");
    }

}

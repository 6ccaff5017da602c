/*
 * Screen-blend pass that combines its input with a second texture held in sprite slot 0, scaled by
 * value. The texture can be supplied as a render target, asset path, file, resource name, url
 * string or bitmap, most of them scheduled rather than applied at once. In beforeDraw the pass is
 * marked active only when that texture exists and is ready; otherwise the frame is copied through
 * a temporary plain filter and a warning is logged. afterDraw releases the texture binding only
 * for an active pass.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.navercorp.android.vfx.lib.RenderEngine2;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class ScreenBlendFilter extends BaseFilter2 {
    public final int blendIndex = 0;

    public int sampler1Loc = -1;
    public int value0Loc = -1;
    /**
     * Blend strength uploaded as uValue0 on each active draw.
     */
    public float value;

    public ScreenBlendFilter(float initialValue) {
        super();
        tag = "ScreenBlend";

        value = initialValue;
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        sampler1Loc = getProgram().getUniformLocation("uSampler1");
        value0Loc = getProgram().getUniformLocation("uValue0");
    }

    @Override
    public void afterDraw(RenderTarget2 input, Map<Integer, RenderTarget2> other, Rect viewport) {
        super.afterDraw(input, other, viewport);
        // Checking active releases the binding only when beforeDraw actually bound it.
        if (active && sampler1Loc >= 0) {
            releaseInput(getSprite(blendIndex));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> others, Rect v) {
        super.beforeDraw(input,others,v);


        RenderTarget2 blendingTexture = getSprite(blendIndex);

        // A missing or not-yet-loaded texture falls back to a plain pass, so the frame still
        // reaches the output.
        if (blendingTexture != null && blendingTexture.isReady()) {
            active = true;
        }
        else {
            // The fallback filter is created, attached, drawn and released within this one call.
            BaseFilter2 filter = new BaseFilter2();
            filter.attachContext(vfxContext);
            filter.drawFrameSimple(input, others, v);
            filter.release();

            Log.w("Vfx", "Blending image is not exist!!!");
            active = false;
        }

        // Uniforms are set only when the blend texture is present; the fallback path leaves them
        // untouched.
        if (active) {
            if (sampler1Loc >= 0) {
                bindTexture(sampler1Loc,getSprite(blendIndex));
            }
            if(value0Loc >= 0) {
                GLES20.glUniform1f(value0Loc,value);
            }
        }
    }

    @Override
    public void release() {
        super.release();
    }

    public void setInputTexture(RenderTarget2 input) {
        scheduleSprite(blendIndex,input);
    }

    /**
     * Overloads the inherited bindTexture; unlike setInputTexture, which schedules, this applies
     * the target to the slot immediately.
     */
    public void bindTexture(RenderTarget2 input){
        applySprite(blendIndex,input);
    }


    public void loadImageUrl(String url) {
        scheduleAssetName(blendIndex,url);
    }

    public void loadImagePath(String path) {
        applyAssetMode(blendIndex,path,false,1);
    }

    public void loadImageFile(String path){
        scheduleAssetPathFlag(blendIndex,path,false);
    }
    public void loadImageResource(String resourceName) {
        scheduleAssetPath(blendIndex,resourceName);
    }

    public void setImageBitmap(Bitmap bitmap, boolean revise) {
        scheduleBitmapFlag(blendIndex,bitmap,revise);
    }
    public void setValue(float value){
        this.value = value;
    }
    @Override
    public void attachContext(RenderEngine2 c) {
        super.initWithSources(c, "glsl/default_vs.glsl", "glsl/blend_screen_fs.glsl");
    }
}

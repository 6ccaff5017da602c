/*
 * Drives the delay color fragment shader with one color vector and one extra texture. The
 * constructor marks both uniforms as missing and selects YELLOW_BLUE. attachContext compiles the
 * shaders and findUniformLocations fills in the two locations. Before each draw, beforeDraw
 * uploads delayRgb and binds the extra texture.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

import filters.BaseFilter2;
import app.vfx.render.RenderTarget2;

public class VfxDelayedFilter extends BaseFilter2 {

    public enum MOVIE_EFFECT_TYPE {
        YELLOW_BLUE, RED_BLUE
    }

    public int mActiveDelayLocation;
    public int mActiveSamplerLocation;
    public float[] delayRgb = {0.0f, 0.0f, 0.0f};
    public RenderTarget2 texture = null;

    public VfxDelayedFilter() {
        super();
        this.tag = "DelayedFilter";

        // -1 means not found, so beforeDraw skips these uniforms until findUniformLocations sets
        // real locations.
        this.mActiveSamplerLocation = -1;
        this.mActiveDelayLocation = -1;

        this.setEffectType(MOVIE_EFFECT_TYPE.YELLOW_BLUE);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.mActiveDelayLocation = getProgram().getUniformLocation("uActiveDelay");
        this.mActiveSamplerLocation = getProgram().getUniformLocation("uSampler1");
    }

    @Override
    public void beforeDraw(RenderTarget2 fTex, Map<Integer, RenderTarget2> texMap, Rect viewport) {
        super.beforeDraw(fTex, texMap, viewport);
        if (this.mActiveDelayLocation >= 0) {
            GLES20.glUniform3f(mActiveDelayLocation, delayRgb[0], delayRgb[1], delayRgb[2]);
        }
        // The extra texture is bound only when its sampler location exists and setTexture supplied
        // a target that is ready.
        if (this.mActiveSamplerLocation >= 0 && this.texture != null && this.texture.isReady()) {
            bindTexture(mActiveSamplerLocation, this.texture);
        }
    }

    /**
     * YELLOW_BLUE sets (0, 0, 1) and RED_BLUE sets (1, 0, 0); null leaves delayRgb as it was.
     */
    public void setEffectType(MOVIE_EFFECT_TYPE _type) {
        if (_type == MOVIE_EFFECT_TYPE.YELLOW_BLUE) {
            this.delayRgb[0] = 0.0f;
            this.delayRgb[1] = 0.0f;
            this.delayRgb[2] = 1.0f;
        }
        if (_type == MOVIE_EFFECT_TYPE.RED_BLUE) {
            this.delayRgb[0] = 1.0f;
            this.delayRgb[1] = 0.0f;
            this.delayRgb[2] = 0.0f;
        }
    }

    public void setTexture(RenderTarget2 t) {
        this.texture = t;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        // Pairs the default vertex shader with the delay color fragment shader.
        super.initWithSources(context, "glsl/default_vs.glsl","glsl/delay_color_filter_fs.glsl");
    }
}

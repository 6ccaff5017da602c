/*
 * Drives the separate delay color fragment shader with two color vectors and two textures. The
 * constructor marks all four uniforms as missing and selects CYAN_RED. attachContext compiles the
 * shaders and findUniformLocations fills in the locations. Before each draw, beforeDraw uploads
 * delayRgb and delayRgb2 and binds both textures. Each uniform and sampler is handled on its own,
 * so a missing one does not stop the rest.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

import filters.BaseFilter2;
import app.vfx.render.RenderTarget2;

public class VfxDelayedSeperateFilter extends BaseFilter2 {

    public enum MOVIE_EFFECT_TYPE {
        YELLOW_BLUE, RED_BLUE, CYAN_RED
    }

    public float[] delayRgb = {0.0f, 0.0f, 0.0f};
    public float[] delayRgb2 = {0.0f, 0.0f, 0.0f};
    public RenderTarget2 texture1 = null;
    public RenderTarget2 texture2 = null;

    public int mActiveDelayLocation2;
    public int mActiveSampler1Location;
    public int mActiveSampler2Location;
    public int mActiveDelayLocation;

    public VfxDelayedSeperateFilter() {
        super();
        this.tag = "DelayedSeparateFilter";

        // -1 means not found; beforeDraw skips any location that is still negative.
        this.mActiveSampler1Location = -1;
        this.mActiveSampler2Location = -1;
        this.mActiveDelayLocation = -1;
        this.mActiveDelayLocation2 = -1;

        this.setEffectType(MOVIE_EFFECT_TYPE.CYAN_RED);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.mActiveDelayLocation = getProgram().getUniformLocation("uActiveDelay");
        this.mActiveDelayLocation2 = getProgram().getUniformLocation("uActiveDelay2");
        this.mActiveSampler1Location = getProgram().getUniformLocation("uSampler1");
        this.mActiveSampler2Location = getProgram().getUniformLocation("uSampler2");
    }

    @Override
    public void beforeDraw(RenderTarget2 fTex, Map<Integer, RenderTarget2> texMap, Rect viewport) {
        super.beforeDraw(fTex, texMap, viewport);
        if (this.mActiveDelayLocation >= 0) {
            GLES20.glUniform3f(mActiveDelayLocation, delayRgb[0], delayRgb[1], delayRgb[2]);
        }
        if (this.mActiveDelayLocation2 >= 0) {
            GLES20.glUniform3f(mActiveDelayLocation2, delayRgb2[0], delayRgb2[1], delayRgb2[2]);
        }
        // Each texture is bound only when its sampler exists and its target is set and ready.
        if (this.mActiveSampler1Location >= 0 && this.texture1 != null && this.texture1.isReady()) {
            bindTexture(mActiveSampler1Location, this.texture1);
        }
        if (this.mActiveSampler2Location >= 0 && this.texture2 != null && this.texture2.isReady()) {
            bindTexture(mActiveSampler2Location, this.texture2);
        }
    }

    /**
     * Only CYAN_RED changes the vectors, to (1, 0, 0) and (0, 1, 0); YELLOW_BLUE, RED_BLUE and
     * null leave both as they were.
     */
    public void setEffectType(MOVIE_EFFECT_TYPE _type) {
        if (_type == MOVIE_EFFECT_TYPE.CYAN_RED) {
            this.delayRgb[0] = 1.0f;
            this.delayRgb[1] = 0.0f;
            this.delayRgb[2] = 0.0f;

            this.delayRgb2[0] = 0.0f;
            this.delayRgb2[1] = 1.0f;
            this.delayRgb2[2] = 0.0f;
        }
    }

    /**
     * Feeds the same target to both samplers.
     */
    public void setTexture(RenderTarget2 t) {
        this.texture1 = t;
        this.texture2 = t;
    }

    /**
     * Sets the two samplers' targets independently; a null target makes beforeDraw skip that bind.
     */
    public void setTextures(RenderTarget2 t1, RenderTarget2 t2) {
        this.texture1 = t1;
        this.texture2 = t2;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        // Pairs the default vertex shader with the separate variant of the delay color fragment
        // shader.
        super.initWithSources(context, "glsl/default_vs.glsl","glsl/delay_color_filter_seperate_fs.glsl");
    }
}

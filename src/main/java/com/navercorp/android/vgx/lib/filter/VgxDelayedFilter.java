/*
 * Cross-fades the main frame with a delay frame through the delay color fragment shader, tinted by
 * an RGB value picked from the effect type. The caller sets the delay frame and the effect type
 * before each draw. onPreDraw then uploads the color to uActiveDelay and binds the delay frame to
 * uSampler1.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxDelayedFilter extends VgxFilter {

    public enum MOVIE_EFFECT_TYPE {
        YELLOW_BLUE,
        RED_BLUE
    }

    private int delayFrameSamplerLocation = -1;
    private int activeDelayLocation = -1;
    /**
     * RGB sent as uActiveDelay. YELLOW_BLUE gives (0, 0, 1) and RED_BLUE gives (1, 0, 0).
     */
    private float effectColor[] = {0, 0, 0};
    private Sprite2 delayFrame = null;

    public VgxDelayedFilter() {
        super();
        filterName = "DelayedFilter";
        setActiveDelay(MOVIE_EFFECT_TYPE.YELLOW_BLUE);
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "delay_color_filter_fs.glsl"));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        this.activeDelayLocation = getProgram().getUniformLocation("uActiveDelay");
        this.delayFrameSamplerLocation = getProgram().getUniformLocation("uSampler1");
    }

    @Override
    public void onPreDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        super.onPreDraw(dst, src, viewport);

        if (this.activeDelayLocation >= 0) {
            GLES20.glUniform3f(this.activeDelayLocation, this.effectColor[0], this.effectColor[1], this.effectColor[2]);
        }
        // A delay frame that is unset or not valid is skipped, so uSampler1 is not assigned on
        // this draw.
        if (this.delayFrameSamplerLocation >= 0 && this.delayFrame != null && this.delayFrame.isValid()) {
            useTexture(this.delayFrameSamplerLocation, this.delayFrame);
        }
    }

    public void setActiveDelay(MOVIE_EFFECT_TYPE activeDelay) {
        // These are two separate checks, so a null type leaves the previous color unchanged.
        if (activeDelay == MOVIE_EFFECT_TYPE.YELLOW_BLUE) {
            effectColor[0] = 0;
            effectColor[1] = 0;
            effectColor[2] = 1;
        }
        if (activeDelay == MOVIE_EFFECT_TYPE.RED_BLUE) {
            effectColor[0] = 1;
            effectColor[1] = 0;
            effectColor[2] = 0;
        }
    }

    /**
     * Stores the reference only. The sprite stays owned by the caller and is read at the next
     * draw.
     */
    public void setDelayFrame(Sprite2 delayFrame) {
        this.delayFrame = delayFrame;
    }
}

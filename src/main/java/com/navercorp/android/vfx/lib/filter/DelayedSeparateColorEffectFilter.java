/*
 * Grades each frame through a lookup table like the single-delay colour effect, but feeds
 * VfxDelayedSeperateFilter two past frames of different ages. Twenty reduced-size outputTextures
 * form two rings. Slots 0..9 cycle with frameIndex over delay frames, and slots from 10 upward
 * cycle with phase over interval frames, where interval is two less than delay but at least one.
 * frameTextures[0] holds the current graded frame, and [1] and [2] hold full-size copies of the
 * two delayed frames. Until the first ring has wrapped once after attachContext, only the current
 * frame is passed on.
 */
package com.navercorp.android.vfx.lib.filter;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

import filters.BaseFilter;
import filters.BaseFilter2;
import filters.LookupFilter;

public class DelayedSeparateColorEffectFilter extends BaseFilter {

    public VfxDelayedSeperateFilter delayedFilter;
    public VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE effectType = VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE; // Default : Yellow-blue
    public BaseFilter2 blendFilter;
    public LookupFilter lutFilter;

    public int delay;
    /**
     * Length of the second, shorter ring; setDelay keeps it in step with delay.
     */
    public int interval;
    public float strength;
    public RenderTarget2[] frameTextures;
    public int frameIndex = 0;
    /**
     * Position in the second ring, which lives at slot phase + 10.
     */
    public int phase = 0;
    public RenderTarget2[] outputTextures;
    public boolean primed = true;

    public static int DEFAULT_DELAY = 10;
    public static float DEFAULT_STRENGTH = 2;

    public static final int MIN_DELAY = 1;
    public static final int MAX_DELAY = 10;

    public DelayedSeparateColorEffectFilter() {
        this(DEFAULT_DELAY, DEFAULT_STRENGTH);
    }

    public DelayedSeparateColorEffectFilter(int delay, float strength) {
        tag = "DelayedColorEffectFilter";

        effectType = VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE;
        // Replaces the value set on the line above, so the effective default effect is CYAN_RED.
        setEffectType(VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.CYAN_RED);
        setDelay(delay);
        this.strength = strength;

        lutFilter = new LookupFilter();
        lutFilter.setIntensity5(1f);
        delayedFilter = new VfxDelayedSeperateFilter();
        blendFilter = new BaseFilter2();

        // Index 0 is the current frame, 1 a full-size copy from the delay ring and 2 one from the
        // interval ring.
        frameTextures = new RenderTarget2[3];
        for (int i = 0; i < frameTextures.length; i++) {
            frameTextures[i] = new RenderTarget2();
        }
        // Slots 0..9 serve the delay ring and 10..19 the interval ring; interval is at most 8, so
        // only slots 10..17 are reached.
        outputTextures = new RenderTarget2[20];
        for (int i = 0; i < outputTextures.length; i++) {
            outputTextures[i] = new RenderTarget2();
        }
    }

    @Override
    public void setIntensity(float intensity) {
        setDelay((int) (intensity * (MAX_DELAY - MIN_DELAY) + MIN_DELAY));
    }

    public void setEffectType(VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE effectType) {
        this.effectType = effectType;
    }

    public void setDelay(int delay) {
        if (delay > MAX_DELAY) delay = MAX_DELAY;
        this.delay = delay;
        // e.g. delay 10 gives interval 8; a delay of 3 or less gives 1, so slot 10 is rewritten
        // every frame and always holds the previous frame.
        interval = Math.max(delay - 2, 1);
    }

    public void setLutFile(String lutFileName) {
        lutFilter.setLutAssetPath(lutFileName);
    }

    public void setLutBitmap(Bitmap lutBitmap) {
        lutFilter.setLutBitmap(lutBitmap, false);
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        super.attachContext(vfxContext);

        lutFilter.attachContext(vfxContext);
        delayedFilter.attachContext(vfxContext);
        blendFilter.attachContext(vfxContext);

        primed = false;
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 target, @NonNull Map<Integer, RenderTarget2> inputs, @NonNull VertexBuffer vertexBuffer, @NonNull Rect viewport) {
        super.drawFrame2(target, inputs, vertexBuffer, viewport);
        RenderTarget2 input = inputs.get(0);

        // Both rings are stored at input size divided by strength.
        int width = (int) (input.getWidth() / strength);
        int height = (int) (input.getHeight() / strength);

        // Frame texture
        for (int i = 0; i < frameTextures.length; ++i) {
            if (!frameTextures[i].isReady() ||
                    frameTextures[i].getWidth() != input.getWidth() || frameTextures[i].getHeight() != input.getHeight()) {
                frameTextures[i].release();
                frameTextures[i].initBlank(vfxContext, input.getWidth(), input.getHeight());
            }
        }

        // Output texture
        for (int i = 0; i < outputTextures.length; i++) {
            if (!outputTextures[i].isReady() ||
                    outputTextures[i].getWidth() != width || outputTextures[i].getHeight() != height) {
                outputTextures[i].release();
                outputTextures[i].initBlank(vfxContext, width, height);
            }
        }

        // Apply lut filter
        lutFilter.drawSingleSimple(frameTextures[0], input, frameTextures[0].getBounds());

        // Both old slots are copied out before the current frame overwrites them. With delay 10,
        // once both rings have filled, the textures hold frames 10 and 8 frames old.
        if (primed) {
            blendFilter.drawSingleSimple(frameTextures[1], outputTextures[frameIndex], input.getBounds());
            blendFilter.drawSingleSimple(frameTextures[2], outputTextures[phase + 10], input.getBounds());
            delayedFilter.setTextures(frameTextures[1], frameTextures[2]);
            blendFilter.drawSingleSimple(outputTextures[frameIndex], frameTextures[0], outputTextures[frameIndex].getBounds());
            blendFilter.drawSingleSimple(outputTextures[phase + 10], frameTextures[0], outputTextures[phase + 10].getBounds());
        } else {
            // Before priming the rings are still being filled, and the single-texture setter
            // passes only the current frame.
            blendFilter.drawSingleSimple(outputTextures[frameIndex], frameTextures[0], outputTextures[frameIndex].getBounds());
            blendFilter.drawSingleSimple(outputTextures[phase + 10], frameTextures[0], outputTextures[phase + 10].getBounds());
            delayedFilter.setTexture(frameTextures[0]);
        }
        delayedFilter.setEffectType(effectType);
        delayedFilter.drawSingleSimple(target, frameTextures[0], viewport);

        // phase advances every frame independently of frameIndex, so the two rings wrap at
        // different times.
        phase = (phase + 1) % interval;
        // Wrapping the first ring marks priming; the second ring is never longer, so it has also
        // been filled by then.
        if (++frameIndex >= delay) {
            frameIndex = 0;
            primed = true;
        }
    }

    @Override
    public void pause() {
        super.pause();
        lutFilter.pause();
        delayedFilter.pause();
        blendFilter.pause();
    }

    @Override
    public void release() {
        super.release();
        lutFilter.release();
        for (int i = 0; i < frameTextures.length; i++) {
            frameTextures[i].release();
        }
        for (int i = 0; i < outputTextures.length; i++) {
            outputTextures[i].release();
        }

        delayedFilter.release();
        blendFilter.release();
    }
}

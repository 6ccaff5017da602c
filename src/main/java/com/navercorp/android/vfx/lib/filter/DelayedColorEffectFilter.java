/*
 * Grades each frame through a lookup table and hands VfxDelayedFilter both the current graded
 * frame and one from delay frames earlier. Past graded frames are kept in a ring of ten
 * reduced-size outputTextures indexed by frameIndex. frameTextures[0] holds the current graded
 * frame and frameTextures[1] a full-size copy of the delayed one. After attachContext, the current
 * frame stands in for the delayed one until the ring has been filled once.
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

public class DelayedColorEffectFilter extends BaseFilter {
    /**
     * Used by the no-argument constructor: ten frames of delay, with ring slots stored at half the
     * input size.
     */
    public static int defaultDelay = 10;
    public static float defaultStrength = 2;

    public VfxDelayedFilter delayedFilter;
    public VfxDelayedFilter.MOVIE_EFFECT_TYPE effectType = VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE; // Default : Yellow-blue
    public BaseFilter2 blendFilter;
    public LookupFilter lutFilter;

    /**
     * Ring length in frames; setDelay caps it at MAX_DELAY, which keeps frameIndex inside the ten
     * outputTextures.
     */
    public int delay = 3;
    public float strength;
    public RenderTarget2[] frameTextures;
    /**
     * Slot written this frame; once primed it also holds the frame from delay frames ago until it
     * is overwritten.
     */
    public int frameIndex = 0;
    public RenderTarget2[] outputTextures;
    /**
     * Cleared by attachContext and set again when frameIndex first wraps, meaning every slot below
     * delay then holds a past frame.
     */
    public boolean primed = true;

    public static final int MIN_DELAY = 1;
    public static final int MAX_DELAY = 10;

    public DelayedColorEffectFilter() {
        this(defaultDelay, defaultStrength);
    }

    public DelayedColorEffectFilter(int delay, float strength) {
        tag = "DelayedColorEffectFilter";

        effectType = VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE;
        setEffectType(effectType);
        setDelay(delay);
        this.strength = strength;

        lutFilter = new LookupFilter();
        lutFilter.setIntensity5(1f);
        delayedFilter = new VfxDelayedFilter();
        blendFilter = new BaseFilter2();

        frameTextures = new RenderTarget2[2];
        for (int i = 0; i < frameTextures.length; i++) {
            frameTextures[i] = new RenderTarget2();
        }
        // Ten slots, the same as MAX_DELAY, the highest delay frameIndex can cycle through.
        outputTextures = new RenderTarget2[10];
        for (int i = 0; i < outputTextures.length; i++) {
            outputTextures[i] = new RenderTarget2();
        }
    }

    @Override
    public void setIntensity(float intensity) {
        // Maps 0..1 to a delay of 1..10 with truncation; e.g. 0.5 gives (int)5.5 = 5.
        setDelay((int) (intensity * (MAX_DELAY - MIN_DELAY) + MIN_DELAY));
    }

    public void setEffectType(VfxDelayedFilter.MOVIE_EFFECT_TYPE effectType) {
        this.effectType = effectType;
    }

    public void setDelay(int delay) {
        // Only the upper bound is clamped; smaller values are stored as given.
        if (delay > MAX_DELAY) delay = MAX_DELAY;
        this.delay = delay;
    }

    public void setLutFile(String lutFileName) {
        lutFilter.setLutAssetPath(lutFileName);
    }

    public void setLutBitmap(Bitmap lutBitmap) {
        lutFilter.setLutBitmap(lutBitmap, false);
    }

    public void setIntensity2(float intensity2) {
        lutFilter.setIntensity5(intensity2);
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
        // Ring slots are stored at input size divided by strength; e.g. strength 2 on 1280x720
        // gives 640x360.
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

        // The old slot is copied out to full size before the current frame overwrites it. With
        // delay 3, slot 0 holds frame 0 when frame 3 reads it and then receives frame 3.
        if (primed) {
            blendFilter.drawSingleSimple(frameTextures[1], outputTextures[frameIndex], input.getBounds());
            delayedFilter.setTexture(frameTextures[1]);
            blendFilter.drawSingleSimple(outputTextures[frameIndex], frameTextures[0], outputTextures[frameIndex].getBounds());
        } else {
            // Ring not yet filled: store the frame and pass the current frame as its own delayed
            // texture.
            blendFilter.drawSingleSimple(outputTextures[frameIndex], frameTextures[0], outputTextures[frameIndex].getBounds());
            delayedFilter.setTexture(frameTextures[0]);
        }
        delayedFilter.setEffectType(effectType);
        delayedFilter.drawSingleSimple(target, frameTextures[0], viewport);

        // Wrapping marks the ring as filled, enabling the delayed path from the next frame on.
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

/*
 * Builds a VHS-style look by chaining five child filters each frame: random noise, the delayed
 * colour effect, an alpha-blend overlay, interlaced scanlines and finally a wave distortion that
 * writes to the target. Intermediate results alternate between two temp textures kept at the input
 * size. The public setters only forward their values to the child filter that owns each setting,
 * and the change shows on the next draw.
 */
package com.navercorp.android.vfx.lib.filter;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

import filters.AlphaBlendEffect;
import filters.BaseFilter;
import filters.BaseFilter2;
import filters.InterlaceFilter;
import filters.RandomNoiseFilter;
import filters.WaveDistortEffect;

public class VhsFilter extends BaseFilter {
    public AlphaBlendEffect overlayFilter = null;
    /**
     * Random noise stage created with 0.5 for both settings, the defaults setBlurX and setBlurY
     * document.
     */
    public RandomNoiseFilter blurFilter = null;
    public DelayedColorEffectFilter delayedColorFilter = null;
    public InterlaceFilter scanlineFilter = null;
    public BaseFilter2 passFilter = null;
    public WaveDistortEffect noiseFilter = null;
    /**
     * Two scratch targets shared by alternating stages; drawFrame2 recreates them when the input
     * size changes.
     */
    public RenderTarget2[] tempTextures = null;

    public VhsFilter() {
        tag = "Vhs";

        overlayFilter = new AlphaBlendEffect();
        blurFilter = new RandomNoiseFilter(0.5f, 0.5f);
        delayedColorFilter = new DelayedColorEffectFilter();
        scanlineFilter = new InterlaceFilter();
        passFilter = new BaseFilter2();
        noiseFilter = new WaveDistortEffect();
        tempTextures = new RenderTarget2[2];
        for (int i = 0; i < tempTextures.length; i++) {
            tempTextures[i] = new RenderTarget2();
        }
    }

    /**
     * DelayedColorEffect Effect type
     *
     * @param type 0 : VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE, 1: VfxDelayedFilter.MOVIE_EFFECT_TYPE.RED_BLUE
     */
    public void setEffectType(int type) {
        // Any value other than 0 or 1 leaves the current effect type unchanged.
        if(type == 0){
            delayedColorFilter.setEffectType(VfxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE);
        }else if(type == 1){
            delayedColorFilter.setEffectType(VfxDelayedFilter.MOVIE_EFFECT_TYPE.RED_BLUE);
        }

    }

    /**
     * DelayedColorEffect delay
     */
    public void setDelay(int delay) {
        // Forwarded as-is; the child caps it at 10.
        delayedColorFilter.setDelay(delay);

    }

    /**
     * Noise distort Amount
     */
    public void setTrackingAmount(float trackingAmount) {
        noiseFilter.setDistortionIntensity1(trackingAmount);

    }

    /**
     * Noise grain
     */
    public void setNoiseLevel(float noiseLevel) {
        noiseFilter.setDistortionIntensity2(noiseLevel);

    }

    /**
     * Noise distort Speed
     */
    public void setJitter(float jitter) {
        noiseFilter.setDistortionSpeed(jitter);

    }

    /**
     * Lut File
     */
    public void setLutFile(String lutFileName) {
        delayedColorFilter.setLutFile(lutFileName);

    }

    /**
     * Lut Intensity  (default - 1.0f)
     */
    public void setIntensity3(float intensity2) {
        // Sets the lookup-table intensity inside the delayed colour filter, which starts at 1.
        delayedColorFilter.setIntensity2(intensity2);

    }

    /**
     * Blur Horizontal Amount (default - 0.5f)
     */
    public void setBlurX(float blurX) {
        // setAmount carries the horizontal value here, and setSize carries the vertical value
        // below.
        blurFilter.setAmount(blurX);

    }

    /**
     * Blur Vertical Amount (default - 0.5f)
     */
    public void setBlurY(float blurY) {
        blurFilter.setSize(blurY);

    }

    /**
     * Overlay asset
     */
    public void setOverlayAsset(String resId) {
        overlayFilter.setSampler1Asset(resId);

    }

    /**
     * Overlay Intensity
     */
    public void setOverlayAlpha(float alpha) {
        overlayFilter.setBlendRatio(alpha);

    }

    /**
     * Scanline Line count
     */
    public void setScanlineCount(int scanlineCount) {
        scanlineFilter.setLineCount(scanlineCount);

    }

    /**
     * Scanline Line Intensity
     */
    public void setScanlineAlpha(float scanlineAlpha) {
        scanlineFilter.setLineIntensity(scanlineAlpha);

    }

    /**
     * Scanline Noise Amount
     */
    public void setScanlineOffset(float scanlineOffset) {
        scanlineFilter.setNoiseIntensity(scanlineOffset);

    }

    /**
     * Noise Speed
     */
    public void setNoiseGrain(float noiseGrain) {
        noiseFilter.setScrollSpeed(noiseGrain);

    }

    /**
     * Noise LineGap
     */
    public void setNoiseSize(float noiseSize) {
        noiseFilter.setWaveIntensity(noiseSize);

    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        // Every child receives the same context here, so all of them need this call before
        // drawFrame2 uses them.
        super.attachContext(vfxContext);

        overlayFilter.attachContext(vfxContext);
        blurFilter.attachContext(vfxContext);
        delayedColorFilter.attachContext(vfxContext);
        scanlineFilter.attachContext(vfxContext);
        passFilter.attachContext(vfxContext);
        noiseFilter.attachContext(vfxContext);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 target, @NonNull Map<Integer, RenderTarget2> inputs, @NonNull VertexBuffer vertexBuffer, @NonNull Rect viewport) {
        super.drawFrame2(target, inputs, vertexBuffer, viewport);
        RenderTarget2 input = inputs.get(0);

        // Each scratch target is recreated only when it is missing or no longer matches the input
        // size.
        for (int i = 0; i < tempTextures.length; i++) {
            if (!tempTextures[i].isReady() ||
                    tempTextures[i].getWidth() != input.getWidth() || tempTextures[i].getHeight() != input.getHeight()) {
                tempTextures[i].release();
                tempTextures[i].initBlank(vfxContext, input.getWidth(), input.getHeight());
            }
        }

        // Stages alternate between tempTextures[0] and [1] so no stage reads the texture it is
        // writing; the last stage writes straight to target.
        blurFilter.drawSingleSimple(tempTextures[0], input, viewport);
        // The delayed colour filter keeps its own frame ring, so its output depends on earlier
        // frames drawn through this chain.
        delayedColorFilter.drawSingleSimple(tempTextures[1], tempTextures[0], viewport);
        overlayFilter.drawSingleSimple(tempTextures[0], tempTextures[1], viewport);
        scanlineFilter.drawSingleSimple(tempTextures[1], tempTextures[0], viewport);
        // Every stage draws with the caller's viewport rather than the full bounds of the scratch
        // textures.
        noiseFilter.drawSingleSimple(target, tempTextures[1], viewport);
    }

    @Override
    public void pause() {
        super.pause();

        overlayFilter.pause();
        blurFilter.pause();
        delayedColorFilter.pause();
        scanlineFilter.pause();
        passFilter.pause();
        noiseFilter.pause();
    }

    @Override
    public void release() {
        super.release();

        overlayFilter.release();
        blurFilter.release();
        delayedColorFilter.release();
        scanlineFilter.release();
        passFilter.release();
        noiseFilter.release();
        // The scratch textures are owned here and released last, after the child filters.
        for (int i = 0; i < tempTextures.length; i++) {
            tempTextures[i].release();
        }
    }
}

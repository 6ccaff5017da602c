/*
 * Builds a VHS-style look by chaining child filters through two offscreen sprites that alternate
 * as source and target. drawFrame resizes both buffers to the input, then runs noise, delayed
 * colour, an OSD image blend and scan lines. Each pass reads the buffer the previous pass wrote,
 * and a wave distortion draws the last result to the caller's target. create must run before
 * drawFrame so the child programs and buffers exist. Most setters forward directly to one child.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxVhsFilter extends VgxFilter {

    private AlphaBlendFilter osdBlendFilter = null;
    private NoiseFilter noiseFilter = null;
    private VgxDelayColorEffectFilter delayColorFilter = null;
    private InterlaceScanLineFilter scanLineFilter = null;
    private VgxFilter passThroughFilter = null;
    private WaveDistortFilter distortionFilter = null;

    private Sprite2[] distortedTextures = null;
    private Sprite2 tempTexture = null;

    private void init() {
        this.filterName = "Vhs";

        osdBlendFilter = new AlphaBlendFilter();
        noiseFilter = new NoiseFilter();
        delayColorFilter = new VgxDelayColorEffectFilter();
        scanLineFilter = new InterlaceScanLineFilter();
        passThroughFilter = new VgxFilter();
        distortionFilter = new WaveDistortFilter();

        // These are two ping-pong buffers. Each pass writes the buffer it is not reading, so no
        // pass samples its own render target.
        distortedTextures = new Sprite2[2];
        for(int i = 0; i < distortedTextures.length; ++i) {
            distortedTextures[i] = new Sprite2();
        }

        tempTexture = new Sprite2();
    }

    @Override
    public void create(EffectPipeline effectPipeline) {
        this.context = effectPipeline;

        osdBlendFilter.create(context);
        noiseFilter.create(context);
        delayColorFilter.create(context);
        scanLineFilter.create(context);
        passThroughFilter.create(context);
        distortionFilter.create(context);


        for(int i = 0; i < distortedTextures.length; ++i) {
            // The buffers are created at 1x1, and drawFrame reallocates them to the input size.
            distortedTextures[i].initFramebuffer(effectPipeline, 1, 1);
        }
    }

    @Override
    public void release() {
        osdBlendFilter.release();
        noiseFilter.release();
        delayColorFilter.release();
        scanLineFilter.release();
        passThroughFilter.release();
        distortionFilter.release();


        for(int i = 0; i < distortedTextures.length; ++i) {
            distortedTextures[i].release();
        }
        tempTexture.release();
    }

    @Override
    public void drawFrame(@Nullable Sprite2 renderTo, @NonNull Map<Integer, Sprite2> textures, @NonNull Rect clipRect) {
        Sprite2 mainTexture = textures.get(0);
        for(int i = 0; i < distortedTextures.length; ++i) {
            if(distortedTextures[i].getTextureWidth() != mainTexture.getTextureWidth()
                    || distortedTextures[i].getTextureHeight() != mainTexture.getTextureHeight()) {
                distortedTextures[i].release();
                distortedTextures[i].initFramebuffer(context, mainTexture.getTextureWidth(), mainTexture.getTextureHeight());
            }
        }

        // Draw Noise
        noiseFilter.drawFrame(distortedTextures[0], mainTexture, clipRect);
        // Each following pass swaps buffers: 0 to 1 for delayed colour, 1 to 0 for the OSD blend,
        // and 0 to 1 for scan lines. Buffer 1 then goes to the caller's target through the
        // distortion.
        delayColorFilter.drawFrame(distortedTextures[1], distortedTextures[0], clipRect);
        osdBlendFilter.drawFrame(distortedTextures[0], distortedTextures[1], clipRect);
        scanLineFilter.drawFrame(distortedTextures[1], distortedTextures[0], clipRect);
        distortionFilter.drawFrame(renderTo, distortedTextures[1], clipRect);

    }

    public VgxVhsFilter() {
        init();
    }

    public void setScanLineIntensity(float value) {
        scanLineFilter.setLineIntensity(value);
    }

    public void setScanLineNoiseIntensity(float value) {
        scanLineFilter.setNoiseIntensity(value);
    }

    public void setScanLineCount(int value) {
        scanLineFilter.setLineCount(value);
    }

    public void setDistortionIntensity1(float value) {
        distortionFilter.setDistortionIntensity1(value);
    }

    public void setDistortionIntensity2(float value) {
        distortionFilter.setDistortionIntensity2(value);
    }

    public void setDistortionSpeed(float value) {
        distortionFilter.setDistortionSpeed(value);
    }

    public void setWaveIntensity(float value) {
        distortionFilter.setWaveIntensity(value);
    }

    public void setScrollSpeed(float value) {
        distortionFilter.setScrollSpeed(value);
    }

    public void setNoiseAmount(float value) {
        noiseFilter.setAmount(value);
    }

    public void setNoiseSize(float value) {
        noiseFilter.setSize(value);
    }

    /**
     * AlphaBlendFilter loads the OSD image lazily on its next draw. setOsdBlendIntensity below
     * sets the blend ratio.
     */
    public void setOsdBlendUri(Uri uri) {
        osdBlendFilter.setBlendImageUri(uri);
    }

    public void setOsdBlendIntensity(float value) {
        osdBlendFilter.setBlendRatio(value);
    }

    public void setLutUri(Uri uri) {
        delayColorFilter.setLutUri(uri);
    }

    public void setLutIntensity(float value) {
        delayColorFilter.setLutIntensity(value);
    }

    public void setDelayFrameCount(int value) {
        delayColorFilter.setDelayTime(value);
    }

    /**
     * Maps 0 to YELLOW_BLUE and 1 to RED_BLUE; any other value leaves the current delay type
     * unchanged.
     */
    public void setDelayChannelType(int channelType) {
        switch(channelType) {
            case 0:
                delayColorFilter.setActiveDelay(VgxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE);
                break;
            case 1:
                delayColorFilter.setActiveDelay(VgxDelayedFilter.MOVIE_EFFECT_TYPE.RED_BLUE);
                break;
        }
    }
}

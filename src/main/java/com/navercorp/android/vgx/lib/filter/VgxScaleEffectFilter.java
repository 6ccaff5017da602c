/*
 * Applies a colour lookup and then a scale filter in two passes. The lookup result is rendered
 * into an offscreen sprite the size of the input. ScaleFilter then draws that sprite to the final
 * target with the current opacity. The URI setters forward to the two child filters.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxScaleEffectFilter extends VgxFilter {
    private ScaleFilter blendFilter;
    private LookupFilter lutFilter;
    private Sprite2[] scaledTextures;

    private static float MIN_SCALE = 1.2f;
    private static float MAX_SCALE = 1.5f;

    private static float borderWidth = 0.3f;
    private static float borderSoftness = 0.15f;

    private float opacity = 0f;

    public VgxScaleEffectFilter(int lutCount) {
        this.filterName = "ScaleEffectFilter";

        lutFilter = new LookupFilter();
        blendFilter = new ScaleFilter(MIN_SCALE, MAX_SCALE);
        // The weights are 1 - (0.3 + 0.15) = 0.55, 0.3 and 0.15, which sum to 1.
        blendFilter.setWeights(1 - (borderWidth + borderSoftness), borderWidth, borderSoftness);


        // luts (LookupFilter) <- textures[0]
        scaledTextures = new Sprite2[1]; // 0: luts (LookupFilter) <- textures[0]
        for(int i = 0; i < scaledTextures.length; ++i) {
            scaledTextures[i] = new Sprite2();
        }
    }

    public VgxScaleEffectFilter() {
        this(1);
    }

    @Override
    public void create(EffectPipeline effectPipeline) {
        this.context = effectPipeline;

        // luts
        lutFilter.create(effectPipeline);
        blendFilter.create(this.context);

        for(int i = 0; i < scaledTextures.length; ++i) {
            // Starts as a 1x1 placeholder; drawFrame resizes it to the input size before first
            // use.
            scaledTextures[i].initFramebuffer(effectPipeline, 1, 1);
        }
    }

    @Override
    public void release() {
        super.release();

        for(int i = 0; i < scaledTextures.length; ++i) {
            scaledTextures[i].release();
        }

        lutFilter.release();
        blendFilter.release();
    }

    @Override
    public void drawFrame(@Nullable Sprite2 renderTo, @NonNull Map<Integer, Sprite2> textures, @NonNull Rect clipRect) {
        Sprite2 mainTexture = textures.get(0);

        for(int i = 0; i < scaledTextures.length; ++i) {
            // Reallocates the offscreen buffer whenever the input size changes, for example from
            // 1x1 to 1920x1080 on the first frame.
            if(scaledTextures[i].getTextureWidth() != mainTexture.getTextureWidth()
                    || scaledTextures[i].getTextureHeight() != mainTexture.getTextureHeight()) {
                scaledTextures[i].release();
                scaledTextures[i].initFramebuffer(context, mainTexture.getTextureWidth(), mainTexture.getTextureHeight());
            }
        }

        // The lookup pass covers the whole offscreen buffer; only the final pass is limited to the
        // caller's clip rect.
        lutFilter.drawFrame(scaledTextures[0], mainTexture, scaledTextures[0].getBounds());

        // Opacity is pushed on every frame, so setOpacity takes effect on the next draw.
        blendFilter.setOpacity(opacity);
        blendFilter.drawFrame(renderTo, scaledTextures[0], clipRect);
    }

    public void setOpacity(
            float opacity) {
        this.opacity = opacity;
    }

    public void setBlendTextureUri(Uri uri) {
        blendFilter.setTextureUri(uri);
    }

    public void setLutUri(Uri lutUri) {
        // luts
        lutFilter.setLutUri(lutUri);
    }
}

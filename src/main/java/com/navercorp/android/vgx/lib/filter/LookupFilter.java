/*
 * Colour-grades the image through a lookup texture, mixed by an intensity. The LUT source is a URI
 * or a bitmap, and the setters only record it and mark it dirty. onPreDraw rebuilds the sprite,
 * binds it to uSampler1 and uploads the intensity to uValue0, and onPostDraw unbinds it.
 * releaseResources frees the sprite and any bitmap the filter owns.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class LookupFilter extends VgxFilter {
    private float intensity;
    private Uri lutUri;
    private Bitmap lutBitmap;
    private Sprite2 lutTexture; // 0: default,  1: lut texture
    private int lutSamplerHandle = -1;
    private int intensityHandle = -1;

    private boolean lutDirty = false;
    /**
     * True when the caller handed the bitmap over. The filter then recycles it when the bitmap is
     * replaced or resources are released.
     */
    private boolean ownsLutBitmap = false;

    public LookupFilter() {
        this(1f);
    }

    public LookupFilter(float intensity) {
        this.setIntensity(intensity);
        this.filterName = "Lookup";
    }

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        lutSamplerHandle = getProgram().getUniformLocation("uSampler1");
        intensityHandle = getProgram().getUniformLocation("uValue0");

    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "lookup_fs.glsl"));
    }

    @Override
    public void onPreDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPreDraw(renderTo, textures, clipRect);

        if (lutDirty) {
            // The sprite is created on the first reload and reused afterwards. release clears the
            // old texture before the new one loads, so if neither source is usable the sprite is
            // left empty.
            if (lutTexture == null) {
                lutTexture = new Sprite2();
            }
            lutTexture.release();
            // A URI takes precedence. setLutUri and setLutBitmap each clear the other source, so
            // normally only one is set.
            if (lutUri != null) {
                lutTexture.initFromUri(context, lutUri);
            } else if (lutBitmap != null && !lutBitmap.isRecycled()) {
                lutTexture.initFromBitmap(context, lutBitmap, true);
            }
            lutDirty = false;
        }

        if (lutSamplerHandle >= 0) {
            useTexture(lutSamplerHandle, lutTexture);
        }

        if (intensityHandle >= 0) {
            GLES20.glUniform1f(intensityHandle, intensity);
        }
    }

    @Override
    public void onPostDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPostDraw(renderTo, textures, clipRect);

        if (lutSamplerHandle >= 0) {
            unbindTexture(lutTexture);
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (lutTexture != null) {
            lutTexture.release();
            lutTexture = null;
        }
        if (ownsLutBitmap && lutBitmap != null && !lutBitmap.isRecycled()) {
            lutBitmap.recycle();
            lutBitmap = null;
            ownsLutBitmap = false;
        }
        // Only the URI is cleared here, so a bitmap the filter does not own is left referenced.
        lutUri = null;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setLutUri(Uri lutUri) {
        this.lutUri = lutUri;
        if (ownsLutBitmap && lutBitmap != null && !lutBitmap.isRecycled()) {
            lutBitmap.recycle();
        }
        lutBitmap = null;
        ownsLutBitmap = false;
        this.lutDirty = true;
    }

    /**
     * Passing ownsBitmap as false leaves recycling to the caller. Any bitmap this filter owned
     * before is recycled first.
     */
    public void setLutBitmap(Bitmap lutImage, boolean ownsBitmap) {
        this.lutUri = null;
        if (ownsLutBitmap && lutBitmap != null && !lutBitmap.isRecycled()) {
            lutBitmap.recycle();
        }
        lutBitmap = lutImage;
        ownsLutBitmap = ownsBitmap;
        this.lutDirty = true;
    }
}

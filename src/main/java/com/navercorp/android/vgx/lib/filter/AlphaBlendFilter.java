/*
 * Blends a second image over the input using a ratio. Setters record a URI or swap the sprite and
 * mark the image dirty. The next onPreDraw, running with the program bound, reloads the sprite,
 * binds it to uSampler1 and uploads uBlendRatio, and onPostDraw unbinds it. Sprites swapped out by
 * setBlendImageSprite are queued and released at the next onPreDraw or release, not at once.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlphaBlendFilter extends VgxFilter {

    private Uri blendImageUri;
    private Bitmap blendBitmap;
    private Sprite2 blendImageSprite; // 0: default,  1: blend image
    private int blendSamplerHandle = -1;
    private int blendRatioHandle = -1;
    private float blendRatio = 1.0f;

    /**
     * Set by setBlendImageUri and release. onPreDraw clears it after reloading, even when there is
     * neither a URI nor a usable bitmap; the sprite then keeps its previous texture.
     */
    private boolean blendImageDirty = false;
    private boolean ownsBlendBitmap = false;
    /**
     * Holds sprites replaced by setBlendImageSprite until onPreDraw or release frees them. Every
     * access locks on the list itself.
     */
    private final List<Sprite2> staleBlendSprites = new ArrayList<>();

    public AlphaBlendFilter() {
        this.filterName = "AlphaBlend";
        blendImageSprite = new Sprite2();
    }

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        blendSamplerHandle = getProgram().getUniformLocation("uSampler1");
        blendRatioHandle = getProgram().getUniformLocation("uBlendRatio");
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "alpha_blend_fs.glsl"));
    }

    @Override
    public void onPreDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPreDraw(renderTo, textures, clipRect);
        releaseStaleBlendSprites();

        if (blendImageDirty) {
            // A URI takes precedence over a bitmap when both are present.
            if (blendImageUri != null) {
                blendImageSprite.release();
                blendImageSprite.initFromUri(context, blendImageUri);
            } else if (blendBitmap != null && !blendBitmap.isRecycled()) {
                blendImageSprite.release();
                blendImageSprite.initFromBitmap(context, blendBitmap, true);
            }
            blendImageDirty = false;
        }

        if (blendSamplerHandle >= 0) {
            useTexture(blendSamplerHandle, blendImageSprite);
        }

        if(blendRatioHandle >= 0) {
            GLES20.glUniform1f(blendRatioHandle, blendRatio);
        }
    }

    @Override
    public void onPostDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPostDraw(renderTo, textures, clipRect);

        if (blendSamplerHandle >= 0) {
            unbindTexture(blendImageSprite);
        }
    }

    @Override
    public void release() {
        super.release();
        releaseStaleBlendSprites();
        blendImageSprite.release();
        // Marking the image dirty makes the next onPreDraw reload the sprite from the stored URI,
        // since its texture was just freed.
        blendImageDirty = true;
    }

    private void releaseStaleBlendSprites() {
        synchronized (staleBlendSprites) {
            for (Sprite2 stale : staleBlendSprites) {
                stale.release();
            }
            staleBlendSprites.clear();
        }
    }

    public void setBlendImageSprite(Sprite2 blendImageSprite) {
        synchronized (staleBlendSprites) {
            // Taking the incoming sprite off the queue keeps it alive if it was replaced earlier.
            // For example, after setting A, then B, then A again, A is removed from the list and B
            // is queued.
            staleBlendSprites.remove(blendImageSprite);
            if (this.blendImageSprite != null && this.blendImageSprite != blendImageSprite) {
                staleBlendSprites.add(this.blendImageSprite);
            }
        }
        this.blendImageSprite = blendImageSprite;
    }

    public void setBlendRatio(float ratio) {
        this.blendRatio = ratio;
    }

    public void setBlendImageUri(Uri blendImageUri) {
        this.blendImageUri = blendImageUri;
        // An owned bitmap is recycled before it is dropped, because the URI replaces it as the
        // source.
        if (ownsBlendBitmap && blendBitmap != null && !blendBitmap.isRecycled()) {
            blendBitmap.recycle();
        }
        blendBitmap = null;
        ownsBlendBitmap = false;
        blendImageDirty = true;
    }
}

/*
 * Renders a color-dodge blend of the source frame with a second image, using the shared default
 * vertex shader and a color dodge fragment shader. The blend image comes from a URI, a Bitmap or a
 * Sprite2 handed in directly. The setters only record the choice and raise a flag, and onPreDraw
 * uploads the image on the GL thread during the next draw. create must run before drawing so that
 * onProgramReady can look up the second sampler.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxColorDodgeBlendFilter extends VgxFilter {

    /**
     * Location of uSampler1. It stays -1 until onProgramReady, and a negative value skips both
     * binding and unbinding of the blend texture.
     */
    private int blendSamplerLocation = -1;
    private Uri blendImageUri;
    private Bitmap blendImageBitmap;
    /**
     * Set by both image setters and by release so that the next onPreDraw rebuilds the blend
     * sprite. It is cleared there even when nothing could be loaded.
     */
    private boolean blendImageChanged = false;
    private boolean ownsBlendBitmap = false;
    private Sprite2 blendImageSprite;

    public VgxColorDodgeBlendFilter() {
        super();
        filterName = "ColorDodgeBlend";
        blendImageSprite = new Sprite2();
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "color_dodge_blend_fs.glsl"));
    }

    @Override
    public void release() {
        super.release();
        blendImageSprite.release();
        this.blendImageChanged = true;
    }

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        this.blendSamplerLocation = getProgram().getUniformLocation("uSampler1");
    }

    @Override
    public void onPreDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        super.onPreDraw(dst, src, viewport);

        // A URI wins over a Bitmap. If there is no URI and the Bitmap is null or recycled, the
        // sprite is left as it was and is not released.
        if (this.blendImageChanged) {
            if (this.blendImageUri != null) {
                this.blendImageSprite.release();
                this.blendImageSprite.initFromUri(this.context, this.blendImageUri);
            } else if (this.blendImageBitmap != null && !this.blendImageBitmap.isRecycled()) {
                this.blendImageSprite.release();
                this.blendImageSprite.initFromBitmap(this.context, this.blendImageBitmap, true);
            }
            this.blendImageChanged = false;
        }
        // The base drawFrame resets texture units and calls onPreDraw before binding uSampler0, so
        // this blend texture takes unit 0 and the source takes unit 1.
        if (this.blendSamplerLocation >= 0) {
            useTexture(this.blendSamplerLocation, this.blendImageSprite);
        }
    }

    @Override
    public void onPostDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        super.onPostDraw(dst, src, viewport);
        if (this.blendSamplerLocation >= 0) {
            unbindTexture(this.blendImageSprite);
        }
    }

    /**
     * Replaces the sprite object itself. A later URI or Bitmap change reloads into this sprite,
     * and release() releases it.
     */
    public void setBlendImageSprite(Sprite2 sprite2) {
        this.blendImageSprite = sprite2;
    }

    public void setBlendImageUri(Uri blendImageUri) {
        this.blendImageUri = blendImageUri;
        // The old Bitmap is recycled only if this filter owned it. The URI then takes over and
        // ownership is dropped.
        if (this.ownsBlendBitmap && this.blendImageBitmap != null && !this.blendImageBitmap.isRecycled()) {
            this.blendImageBitmap.recycle();
        }
        this.blendImageBitmap = null;
        this.ownsBlendBitmap = false;
        this.blendImageChanged = true;
    }

    public void setBlendImageBitmap(Bitmap blendImageBitmap, boolean ownsBitmap) {
        this.blendImageUri = null;
        if (this.ownsBlendBitmap && this.blendImageBitmap != null && !this.blendImageBitmap.isRecycled()) {
            this.blendImageBitmap.recycle();
        }
        this.blendImageBitmap = blendImageBitmap;
        this.ownsBlendBitmap = ownsBitmap;
        this.blendImageChanged = true;
    }
}

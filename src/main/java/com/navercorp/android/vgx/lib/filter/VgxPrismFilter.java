/*
 * Chains two filters. A LookupFilter writes the source into a temporary framebuffer of the same
 * size, and a VgxColorDodgeBlendFilter blends that result with an image into the destination.
 * Prism keeps no shader program of its own: create only creates the two children and loads their
 * default assets, and the setters forward to the children.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxPrismFilter extends VgxFilter {

    private LookupFilter lutFilter;
    private VgxColorDodgeBlendFilter blendFilter;

    public VgxPrismFilter() {
        super();
        filterName = "Prism";
        this.lutFilter = new LookupFilter();
        this.blendFilter = new VgxColorDodgeBlendFilter();
    }

    @Override
    public void create(EffectPipeline context) {
        // The default LUT and blend image URIs set here replace any that were set before create.
        this.context = context;

        this.lutFilter.create(context);
        this.lutFilter.setLutUri(EffectPipeline.getLutAssets().getUri(10004));

        this.blendFilter.create(context);
        this.blendFilter.setBlendImageUri(EffectPipeline.getLutAssets().getUri(10002));
    }

    @Override
    public void drawFrame(@Nullable Sprite2 dst, @NonNull Map<Integer, Sprite2> src, @NonNull Rect viewport) {

        Sprite2 source = src.get(0);

        // Color correction
        final Sprite2 lutSprite = new Sprite2();
        // A new framebuffer at the source's size is allocated and released on every frame. src
        // must hold key 0.
        lutSprite.initFramebuffer(this.context, source.getTextureWidth(), source.getTextureHeight());
        // The LUT pass uses the temporary framebuffer's own bounds as its viewport. The blend pass
        // then reads that result as uSampler0 and uses the caller's viewport.
        this.lutFilter.drawFrame(lutSprite, source, lutSprite.getBounds());

        // Blending
        this.blendFilter.drawFrame(dst, lutSprite, viewport);

        // Cleanup
        lutSprite.release();
    }

    @Override
    public void release() {
        // Releases only the two children and drops the context.
        this.lutFilter.release();
        this.blendFilter.release();
        this.context = null;
    }

    public void setBlendImageSprite(Sprite2 sprite2) {
        this.blendFilter.setBlendImageSprite(sprite2);
    }

    public void setBlendImageUri(Uri blendImageUri) {
        this.blendFilter.setBlendImageUri(blendImageUri);
    }

    public void setBlendImageBitmap(Bitmap blendImageBitmap, boolean ownsBitmap) {
        this.blendFilter.setBlendImageBitmap(blendImageBitmap, ownsBitmap);
    }

    public void setLutUri(Uri lutUri) {
        this.lutFilter.setLutUri(lutUri);
    }

    public void setLutBitmap(Bitmap lutBitmap, boolean ownsBitmap) {
        this.lutFilter.setLutBitmap(lutBitmap, ownsBitmap);
    }
}

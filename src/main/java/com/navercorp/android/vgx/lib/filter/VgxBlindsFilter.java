/*
 * Draws a blinds shader pass using a lookup texture and a slice count. The program comes from
 * default_vs.glsl and blinds_fs.glsl. onProgramReady caches the uSampler1 and uValue0 locations.
 * onPreDraw loads the lookup texture when it is marked dirty, binds it and uploads the count, and
 * onPostDraw unbinds it. The lookup source is either a URI or a bitmap, and the filter may own and
 * recycle the bitmap.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxBlindsFilter extends VgxFilter {
    private int sliceCount;
    private Uri lutUri;
    private Bitmap lutBitmap;
    private Sprite2 lutTexture;
    /**
     * Stays -1 until onProgramReady. A negative location skips the matching bind or upload.
     */
    private int samplerLocation = -1;
    private int valueLocation = -1;
    private boolean lutDirty = false;
    private boolean ownsLutBitmap = false;

    public VgxBlindsFilter() {
        // The default is 18 slices.
        this(18);
    }
    public VgxBlindsFilter(final int count) {
        super();
        this.filterName = "Blinds";
        setSliceCount(count);
    }
    @Override
    public void create(final EffectPipeline ctx) {
        super.createProgramFromUris(ctx, Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"), Uri.parse(EffectPipeline.getShaderUri().toString() + "blinds_fs.glsl"));
    }

    @Override
    public void onPostDraw(final Sprite2 dstTexture, final Map<Integer, Sprite2> srcTextures, final Rect actualRegion) {
        super.onPostDraw(dstTexture, srcTextures, actualRegion);

        if (this.samplerLocation >= 0) {
            unbindTexture(this.lutTexture);
        }
    }

    @Override
    public void onPreDraw(final Sprite2 dstTexture, final Map<Integer, Sprite2> srcTextures, final Rect actualRegion) {
        super.onPreDraw(dstTexture, srcTextures, actualRegion);
        // The texture is reloaded lazily here during drawing, not in the setters. A URI takes
        // precedence over a bitmap, and with neither usable the texture is left released.
        if (this.lutDirty) {
            if (this.lutTexture == null) {
                this.lutTexture = new Sprite2();
            }
            this.lutTexture.release();

            if (this.lutUri != null) {
                this.lutTexture.initFromUri(this.context, this.lutUri);
            } else if (this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
                this.lutTexture.initFromBitmap(this.context, this.lutBitmap, true);
            }

            this.lutDirty = false;
        }

        if (this.samplerLocation >= 0) {
            useTexture(this.samplerLocation, this.lutTexture);
        }
        if (this.valueLocation >= 0) {
            // The count is sent as a float uniform, so 18 becomes 18.0.
            GLES20.glUniform1f(this.valueLocation, (float)this.sliceCount);
        }
    }

    @Override
    public void onProgramReady() {
        super.onProgramReady();

        this.samplerLocation = getProgram().getUniformLocation("uSampler1");
        this.valueLocation = getProgram().getUniformLocation("uValue0");
    }

    public int getSliceCount() { return this.sliceCount; }
    public void setLutBitmap(final Bitmap bitmap, final boolean doOwn) {
        this.lutUri = null;

        // A bitmap owned by the filter is recycled before it is replaced. One passed with doOwn
        // false is never recycled in this class.
        if (this.ownsLutBitmap) {
            if (this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
                this.lutBitmap.recycle();
            }
        }

        this.lutBitmap = bitmap;
        this.ownsLutBitmap = doOwn;

        this.lutDirty = true;
    }

    public void setLutUri(final Uri uri) {
        this.lutUri = uri;

        if (this.ownsLutBitmap) {
            if (this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
                this.lutBitmap.recycle();
            }
        }

        this.lutBitmap = null;
        this.ownsLutBitmap = false;

        this.lutDirty = true;
    }
    public void setSliceCount(final int count) { this.sliceCount = count; }

    @Override
    public void release() {
        super.release();
        if (this.lutTexture != null) {
            this.lutTexture.release();
            this.lutTexture = null;
        }
        if (this.ownsLutBitmap) {
            if (this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
                this.lutBitmap.recycle();
            }
            this.lutBitmap = null;
            this.ownsLutBitmap = false;
        }
        // Left dirty so that a draw after a new create reloads the lookup texture from the URI or
        // from a bitmap the filter did not own. An owned bitmap is gone by then.
        this.lutDirty = true;
    }
}

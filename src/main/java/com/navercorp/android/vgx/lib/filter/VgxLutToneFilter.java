/*
 * Applies a lookup table through the lookup tone fragment shader, which also receives a dot size
 * and a dot color. The LUT is chosen by URI or Bitmap and uploaded lazily in onPreDraw on the next
 * draw, as the lutPending flag asks. Each draw uploads the dot size (uValue2), binds the LUT to
 * uSampler1, and passes the source texture's width and height as floats (uValue0, uValue1) along
 * with the dot RGB (uValue3). onPostDraw unbinds the LUT. release frees the program, the LUT
 * sprite and an owned Bitmap, and re-arms the upload.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxLutToneFilter extends VgxFilter {

    private int lutSamplerLocation = -1;
    private Sprite2 lutTexture;
    private Uri lutUri;
    private Bitmap lutBitmap;
    private boolean lutPending = false;
    private boolean ownsLutBitmap = false;
    private int widthLocation = -1;
    private int heightLocation = -1;
    private int dotSizeLocation = -1;
    private int dotColorLocation = -1;
    /** 적용되는 Dot 사이즈 */
    private float dotSize;
    /**
     * RGB, black (0, 0, 0) by default, updated in place by setDotColor.
     */
    private float dotColor[];

    public VgxLutToneFilter() {
        super();
        filterName = "LutMirror";
        dotSize = 5.f;
        dotColor = new float[] {0.0f, 0.0f, 0.0f};
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "lookup_tone_fs.glsl"));
    }

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        this.lutSamplerLocation = getProgram().getUniformLocation("uSampler1");
        this.widthLocation = getProgram().getUniformLocation("uValue0");
        this.heightLocation = getProgram().getUniformLocation("uValue1");
        this.dotSizeLocation = getProgram().getUniformLocation("uValue2");
        this.dotColorLocation = getProgram().getUniformLocation("uValue3");
    }

    @Override
    public void onPreDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        super.onPreDraw(dst, src, viewport);
        // Key 0 must be present. Its texture size feeds uValue0 and uValue1; for example, a
        // 1280x720 source gives 1280.0 and 720.0.
        Sprite2 source = src.get(0);

        // The sprite is created lazily, released, then reloaded. A URI wins over a Bitmap. With
        // neither a URI nor an unrecycled Bitmap, the LUT stays empty while the flag is still
        // cleared.
        if (this.lutPending) {
            if (this.lutTexture == null) {
                this.lutTexture = new Sprite2();
            }
            this.lutTexture.release();
            if (this.lutUri != null) {
                this.lutTexture.initFromUri(this.context, this.lutUri);
            } else if (this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
                this.lutTexture.initFromBitmap(this.context, this.lutBitmap, true);
            }
            this.lutPending = false;
        }

        if (this.dotSizeLocation >= 0) {
            GLES20.glUniform1f(this.dotSizeLocation, this.dotSize);
        }

        // The base calls onPreDraw before binding uSampler0, so the LUT gets texture unit 0 and
        // the source gets unit 1.
        if (this.lutSamplerLocation >= 0) {
            useTexture(this.lutSamplerLocation, this.lutTexture);
        }

        if (this.widthLocation >= 0) {
            GLES20.glUniform1f(this.widthLocation, source.getTextureWidth());
        }

        if (this.heightLocation >= 0) {
            GLES20.glUniform1f(this.heightLocation, source.getTextureHeight());
        }

        if (this.dotColorLocation >= 0) {
            GLES20.glUniform3f(this.dotColorLocation, this.dotColor[0], this.dotColor[1], this.dotColor[2]);
        }

    }

    @Override
    public void onPostDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        super.onPostDraw(dst, src, viewport);
        if (this.lutSamplerLocation >= 0) {
            unbindTexture(this.lutTexture);
        }
    }


    /**
     * LUT용 Bitmap을 적용한다.
     *
     * @param lutBitmap 설정할 Bitmap. null도 가능.
     * @param ownsBitmap 내부에서 Bitmap 소멸을 담당할지 여부.
     */
    public void setLutBitmap(final Bitmap lutBitmap, final boolean ownsBitmap) {
        this.lutUri = null;
        // Only a Bitmap this filter owns is recycled when it is replaced. A null Bitmap is
        // accepted and leaves no LUT to upload.
        if (this.ownsLutBitmap && this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
            this.lutBitmap.recycle();
        }
        this.lutBitmap = lutBitmap;
        this.ownsLutBitmap = ownsBitmap;
        this.lutPending = true;
    }

    /**
     * LUT용 Bitmap 생성을 위한 Uri를 적용한다.
     *
     * @param lutUri 적용할 Uri.
     */
    public void setLutUri(final Uri lutUri) {
        this.lutUri = lutUri;
        if (this.ownsLutBitmap && this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
            this.lutBitmap.recycle();
        }
        this.lutBitmap = null;
        this.ownsLutBitmap = false;
        this.lutPending = true;
    }

    /**
     * Returns the live array, so writes to it change uValue3 on the next draw.
     */
    public float[] getDotColor() {
        return dotColor;
    }

    public float getDotSize() {
        return dotSize;
    }

    public void setDotColor(float red, float green, float blue) {
        this.dotColor[0] = red;
        this.dotColor[1] = green;
        this.dotColor[2] = blue;
    }


    public void setDotSize(float dotSize) {
        this.dotSize = dotSize;
    }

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
        // Lets a later create and draw rebuild the LUT from the kept URI or a non-owned Bitmap.
        this.lutPending = true;
    }
}

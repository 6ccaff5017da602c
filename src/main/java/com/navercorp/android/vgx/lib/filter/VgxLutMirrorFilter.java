/*
 * Applies a lookup table through the lookup mirror fragment shader, which also receives an
 * intensity and a mirror position as uniforms. The LUT source is a URI or a Bitmap; the setters
 * only record it and set lutPending, and the next onPreDraw builds the lutTexture sprite on the GL
 * thread. Each draw then uploads the mirror position (vec2 uValue1), binds the LUT to uSampler1
 * and uploads the intensity (float uValue0), and onPostDraw unbinds the LUT. release frees the GL
 * objects and an owned Bitmap, then re-arms lutPending so that a later create and draw reload the
 * LUT.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VgxLutMirrorFilter extends VgxFilter {

    private int lutSamplerLocation = -1;
    private Sprite2 lutTexture;
    private Uri lutUri;
    private Bitmap lutBitmap;
    /**
     * True while the stored URI or Bitmap has not yet been turned into lutTexture.
     */
    private boolean lutPending = false;
    /**
     * When true, this filter recycles lutBitmap when it is replaced or released.
     */
    private boolean ownsLutBitmap = false;
    private int intensityLocation = -1;
    private int mirrorsPositionLocation = -1;
    /** 적용되는 LUT 효과 불투명 정도 */
    private float intensity;
    /**
     * Two floats, (0.5, 1.0) by default, uploaded as uValue1. The array must hold at least two
     * elements.
     */
    private float mirrorsPosition[];

    public VgxLutMirrorFilter() {
        super();
        filterName = "LutMirror";
        mirrorsPosition = new float[] {0.5f, 1.0f};
        intensity = 1.0f;
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "lookup_mirror_fs.glsl"));
    }

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        this.lutSamplerLocation = getProgram().getUniformLocation("uSampler1");
        this.intensityLocation = getProgram().getUniformLocation("uValue0");
        this.mirrorsPositionLocation = getProgram().getUniformLocation("uValue1");
    }

    @Override
    public void onPreDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        super.onPreDraw(dst, src, viewport);

        // The sprite is created lazily and always released before reloading. A URI takes priority.
        // With neither a URI nor a live Bitmap, the texture stays empty and useTexture only logs
        // an error. The flag clears either way.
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

        if (this.mirrorsPositionLocation >= 0) {
            GLES20.glUniform2f(this.mirrorsPositionLocation, this.mirrorsPosition[0], this.mirrorsPosition[1]);
        }

        // This is bound after the base resets texture units and before it binds uSampler0, so the
        // LUT takes unit 0 and the source takes unit 1.
        if (this.lutSamplerLocation >= 0) {
            useTexture(this.lutSamplerLocation, this.lutTexture);
        }

        if (this.intensityLocation >= 0) {
            GLES20.glUniform1f(this.intensityLocation, this.intensity);
        }

    }

    @Override
    public void onPostDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        super.onPostDraw(dst, src, viewport);
        if (this.lutSamplerLocation >= 0) {
            unbindTexture(this.lutTexture);
        }
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * LUT용 Bitmap을 적용한다.
     *
     * @param lutBitmap 설정할 Bitmap. null도 가능.
     * @param ownsBitmap 내부에서 Bitmap 소멸을 담당할지 여부.
     */
    public void setLutBitmap(final Bitmap lutBitmap, final boolean ownsBitmap) {
        this.lutUri = null;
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
    public void setLutUri(@NonNull final Uri lutUri) {
        this.lutUri = lutUri;
        if (this.ownsLutBitmap && this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
            this.lutBitmap.recycle();
        }
        this.lutBitmap = null;
        this.ownsLutBitmap = false;
        this.lutPending = true;
    }

    public void setMirrorPositionX(float positionX) {
        this.mirrorsPosition [0] = positionX;
    }
    public void setMirrorPositionY(float positionY) {
        this.mirrorsPosition [1] = positionY;
    }
    /**
     * Keeps the caller's array itself. Later edits to that array, including calls to
     * setMirrorPositionX or setMirrorPositionY, show up on the next draw.
     */
    public void setMirrorsPosition(float[] mirrorPositions) {
        this.mirrorsPosition = mirrorPositions;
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
        // Re-armed so that after a new create the kept URI or non-owned Bitmap is uploaded again.
        // An owned Bitmap was just dropped above and is not reloaded.
        this.lutPending = true;
    }
}

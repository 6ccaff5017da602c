/*
 * Draws through a shader that samples a lookup-table image on uSampler1 and an index texture on
 * uSampler2, and passes output size, LUT size and LUT scale as uniforms. The index map is a
 * width-by-height RGBA byte grid whose four bytes per cell hold the same value, generated either
 * in order or at random. Setters only store data and raise lutPending or indexMapPending under the
 * object's lock. onPreDraw, under the same lock, turns that pending data into textures, so all GL
 * uploads happen on the draw path, and onPostDraw unbinds both textures.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.nio.ByteBuffer;
import java.util.Map;

public class VfxMultiLutFilter extends VgxFilter {
    private Uri lutUri; // keep-alive
    private Bitmap lutBitmap; // keep-alive, if the bitmap is not owned externally
    /**
     * When true, the filter recycles lutBitmap as soon as another bitmap or a URI replaces it.
     */
    private boolean lutBitmapOwned;
    /**
     * Raised by setLutBitmap and setLutUri, and cleared once onPreDraw has rebuilt lutFrame.
     */
    private boolean lutPending;
    /**
     * Sized width*height*4 by the generators below, to match indexFrame.
     */
    private byte[] indexMap; // keep-alive
    private boolean indexMapPending;

    private Sprite2 lutFrame; // bound to uSampler1
    private Sprite2 indexFrame; // bound to uSampler2

    private int lutScale = 16;
    private int[] outputSize = {512, 512};
    private int[] lutSize = {256, 16};
    private int[] indexMapSize;

    private int value0Location = -1;
    private int value1Location = -1;
    private int value2Location = -1;
    private int sampler1Location = -1;
    private int sampler2Location = -1;

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        // Loads the default LUT for a fixed pipeline asset id; this replaces any URI or bitmap set
        // before the program became ready.
        Uri uri = EffectPipeline.getLutAssets().getUri(10008);
        setLutUri(uri);
        value0Location = getProgram().getUniformLocation("uValue0");
        value1Location = getProgram().getUniformLocation("uValue1");
        value2Location = getProgram().getUniformLocation("uValue2");
        sampler1Location = getProgram().getUniformLocation("uSampler1");
        sampler2Location = getProgram().getUniformLocation("uSampler2");
    }

    @Override
    public void create(EffectPipeline context) {
        // vertex uri
        Uri vertex = Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl");

        // fragment uri
        Uri fragment = Uri.parse(EffectPipeline.getShaderUri().toString() + "index_mask_multi_lut_fs.glsl");

        // create program
        super.createProgramFromUris(context, vertex, fragment);
    }

    @Override
    public void onPreDraw(Sprite2 output, Map inputs, Rect viewport) {
        super.onPreDraw(output, inputs, viewport);

        // Uses the same lock as the setters, so a LUT or index map cannot change halfway through
        // an upload.
        synchronized (this) {
            if (lutPending) {
                if (lutFrame == null) {
                    lutFrame = new Sprite2();
                }
                // The old texture is always dropped. A URI wins over a bitmap, and with neither
                // (or with a recycled bitmap) lutFrame stays released.
                lutFrame.release();
                // pre-load lut bitmap
                if (lutUri != null) {
                    lutFrame.initFromUri(context, lutUri);
                } else if (lutBitmap != null && !lutBitmap.isRecycled()) {
                    lutFrame.initFromBitmap(context, lutBitmap, true);
                }
                lutPending = false;
            }
            // The index texture is reallocated whenever setSplitSize changed its size; nearest
            // filtering and edge clamping keep each cell's index from blending with its
            // neighbours.
            if (!indexFrame.isValid() || indexFrame.getTextureWidth() != indexMapSize[0] || indexFrame.getTextureHeight() != indexMapSize[1]) {
                indexFrame.release();
                indexFrame.initFramebufferTexture(context, indexMapSize[0], indexMapSize[1], GLES20.GL_TEXTURE_2D, GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, "quad");
            }
            // setSplitSize changes the size and the map under one lock, so the map uploaded here
            // was generated for the texture size just checked.
            if (indexMapPending) {
                indexFrame.updateTexture(ByteBuffer.wrap(indexMap));
                indexMapPending = false;
            }
        }

        // The shader receives fixed values: output 512x512, LUT 256x16, scale 16.
        if (value0Location >= 0) {
            GLES20.glUniform2f(value0Location, (float)outputSize[0], (float)outputSize[1]);
        }
        if (value1Location >= 0) {
            GLES20.glUniform2f(value1Location, (float) lutSize[0], (float) lutSize[1]);
        }
        if (value2Location >= 0) {
            GLES20.glUniform1f(value2Location, (float)lutScale);
        }
        if (sampler1Location >= 0) {
            useTexture(sampler1Location, lutFrame);
        }
        if (sampler2Location >= 0) {
            useTexture(sampler2Location, indexFrame);
        }
    }

    @Override
    public void onPostDraw(Sprite2 output, Map inputs, Rect viewport) {
        super.onPostDraw(output, inputs, viewport);

        // Unbinds only the textures that onPreDraw may have bound.
        if (sampler1Location >= 0) {
            unbindTexture(lutFrame);
        }
        if (sampler2Location >= 0) {
            unbindTexture(indexFrame);
        }
    }

    public VfxMultiLutFilter(int width, int height) {
        super();
        this.filterName = "MultiLut";
        this.indexFrame = new Sprite2();
        this.lutScale = 16;
        this.outputSize = new int[]{512, 512};
        this.lutSize = new int[]{256, 16};
        // Stored as {width, height}. setSplitSize uses the same order, so the two must stay
        // matched.
        this.indexMapSize = new int[]{width, height};
        // Queues an ascending index map, which is uploaded on the first draw.
        orderingIndex(true);
    }

    // ascending index-map generator
    public void orderingIndex() {
        orderingIndex(true);
    }
    public void orderingIndex(boolean isWrite) {
        // true fills cells with 1, 2, 3 and so on in row order, and false fills them in reverse.
        // Each value is cast to a byte, so counts past 255 wrap. For 2x2, true gives 1,2,3,4 and
        // false gives 4,3,2,1, each repeated over its cell's four bytes.
        int pixelCount = indexMapSize[0] * indexMapSize[1];
        byte[] raw = new byte[pixelCount*4];
        int i = 0;
        if(isWrite) {
            for (; i < pixelCount; i++) {
                int v = i + 1;
                raw[i * 4] = (byte) v;
                raw[i * 4 + 1] = (byte) v;
                raw[i * 4 + 2] = (byte) v;
                raw[i * 4 + 3] = (byte) v;
            }
        } else {
            for (; i < pixelCount; i++) {
                int v = pixelCount - i;
                raw[i * 4] = (byte) v;
                raw[i * 4 + 1] = (byte) v;
                raw[i * 4 + 2] = (byte) v;
                raw[i * 4 + 3] = (byte) v;
            }
        }
        setLutIndexMap(raw);
    }
    public void randomizeIndex(int maxIndex) {
        int pixelCount = indexMapSize[0] * indexMapSize[1];
        byte[] raw = new byte[pixelCount*4];
        // Math.random()*maxIndex truncates to 0..maxIndex-1, so every cell gets a value from 1 to
        // maxIndex; with 64 that is 1 to 64.
        for (int i=0; i<pixelCount; i++) {
            byte value = (byte)((int)(Math.random() * maxIndex) + 1);
            for (int j=0; j<4; j++) {
                raw[i*4+j] = value;
            }
        }
        setLutIndexMap(raw);
    }
    public void setLutBitmap(Bitmap bitmap, boolean isOwner) {
        synchronized (this) {
            this.lutUri = null;
            // The previous bitmap is recycled only if this filter owned it; isOwner decides
            // whether the new one will be recycled later.
            if (this.lutBitmapOwned && this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
                this.lutBitmap.recycle();
            }
            this.lutBitmap = bitmap;
            this.lutBitmapOwned = isOwner;
            lutPending = true;
        }
    }
    public void setLutIndexMap(byte[] bytes) {
        synchronized (this) {
            this.indexMap = bytes;
            this.indexMapPending = true;
        }
    }
    public void setLutUri(Uri uri) {
        synchronized (this) {
            this.lutUri = uri;
            // Switching to a URI drops the bitmap, recycling it only if it was owned.
            if (this.lutBitmapOwned && this.lutBitmap != null && !this.lutBitmap.isRecycled()) {
                this.lutBitmap.recycle();
            }
            this.lutBitmap = null;
            this.lutBitmapOwned = false;
            this.lutPending = true;
        }
    }
    public void setSplitSize(int splitX, int splitY) {
        synchronized (this) {
            // The size and the new map change together under the lock; the nested lock taken in
            // setLutIndexMap is reentrant. Every resize replaces the map with random values from 1
            // to 64.
            this.indexMapSize[0] = splitX;
            this.indexMapSize[1] = splitY;
            int split = 64;
            randomizeIndex(split);
        }
    }
}

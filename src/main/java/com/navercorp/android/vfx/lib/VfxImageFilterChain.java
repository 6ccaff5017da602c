package com.navercorp.android.vfx.lib;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.gles.EglCore;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import filters.BaseFilter;
import filters.CropFilter2;

/**
 * Renders one bitmap through a list of filters without a view: the renderer of a VFX view drawn into
 * an EGL pbuffer of the chain's size, whose pixels are read back as the result bitmap. Used to save
 * the edited images and to build the filter thumbnails, off the UI thread.
 */
public class VfxImageFilterChain {
    private int width;
    private int height;
    private final List<BaseFilter> filters = new ArrayList<>();

    private VfxRenderer renderer;
    private Bitmap inputBitmap;
    private boolean recycleInput;
    private Bitmap resultBitmap;

    private EglCore eglCore;
    private EGLSurface eglSurface;
    private boolean surfaceReady;

    public VfxImageFilterChain(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(VfxRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The image to filter; with recycle set, the chain recycles it once it is uploaded.
     */
    public void setInputBitmap(Bitmap bitmap, boolean recycle) {
        this.inputBitmap = bitmap;
        this.recycleInput = recycle;
    }

    /**
     * Filters are drawn in the order they are added.
     */
    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    /**
     * Draws the input through the filters added so far and keeps the result bitmap: the chain's size, or the crop's
     * where a crop filter is added (the renderer draws the crop last, into a target of its rect's size).
     */
    public void render() {
        if (renderer == null || inputBitmap == null) {
            return;
        }
        if (eglCore == null) {
            for (BaseFilter filter : filters) {
                Rect crop = filter instanceof CropFilter2 ? ((CropFilter2) filter).getCropRect() : null;
                if (crop != null && crop.width() > 0 && crop.height() > 0) {
                    width = crop.width();
                    height = crop.height();
                }
            }
        }
        makeCurrent();
        if (!surfaceReady) {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
            renderer.setBitmapLayer(inputBitmap, recycleInput);
            surfaceReady = true;
        }
        for (BaseFilter filter : filters) {
            if (!renderer.containsFilter(filter)) {
                renderer.addFilter(filter);
            }
        }
        renderer.onDrawFrame(null);
        resultBitmap = readPixels();
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /**
     * Frees the filters' and the renderer's GL objects and the pbuffer. The result bitmap stays.
     */
    public void release() {
        if (renderer != null) {
            makeCurrent();
            renderer.removeAllFilters();
            renderer.getEngine().beginFrame();
            renderer.release();
        }
        filters.clear();
        if (eglCore != null) {
            eglCore.makeNothingCurrent();
            eglCore.releaseSurface(eglSurface);
            eglCore.release();
        }
        eglCore = null;
        eglSurface = null;
        surfaceReady = false;
    }

    /**
     * Creates the GLES 2 context and the pbuffer on first use and makes them current on this thread.
     */
    private void makeCurrent() {
        if (eglCore == null) {
            eglCore = new EglCore();
            eglSurface = eglCore.createOffscreenSurface(width, height);
        }
        eglCore.makeCurrent(eglSurface);
    }

    /**
     * The pbuffer's pixels; GL rows run bottom-up, so they are flipped into the bitmap's order.
     */
    private Bitmap readPixels() {
        ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        byte[] data = pixels.array();
        int rowLength = width * 4;
        byte[] row = new byte[rowLength];
        for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--) {
            System.arraycopy(data, top * rowLength, row, 0, rowLength);
            System.arraycopy(data, bottom * rowLength, data, top * rowLength, rowLength);
            System.arraycopy(row, 0, data, bottom * rowLength, rowLength);
        }
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }
}

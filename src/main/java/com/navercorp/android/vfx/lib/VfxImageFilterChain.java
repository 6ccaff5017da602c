package com.navercorp.android.vfx.lib;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import filters.BaseFilter;

/**
 * Renders one bitmap through a list of filters without a view: the renderer of a VFX view drawn into
 * an EGL pbuffer of the chain's size, whose pixels are read back as the result bitmap. Used to save
 * the edited images and to build the filter thumbnails, off the UI thread.
 */
public class VfxImageFilterChain {
    private static final String TAG = "VfxImageFilterChain";

    private final int width;
    private final int height;
    private final List<BaseFilter> filters = new ArrayList<>();

    private VfxRenderer renderer;
    private Bitmap inputBitmap;
    private boolean recycleInput;
    private Bitmap resultBitmap;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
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
     * Draws the input through the filters added so far and keeps the result bitmap (the chain's size).
     */
    public void render() {
        if (renderer == null || inputBitmap == null) {
            return;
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
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        surfaceReady = false;
    }

    /**
     * Creates the GLES 2 context and the pbuffer on first use and makes them current on this thread.
     */
    private void makeCurrent() {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                Log.w(TAG, "eglInitialize failed");
            }
            int[] configAttributes = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCount = new int[1];
            EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, 1, configCount, 0);
            int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
            int[] surfaceAttributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
            eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttributes, 0);
        }
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            Log.w(TAG, "eglMakeCurrent failed");
        }
    }

    /**
     * The pbuffer's pixels; GL rows run bottom-up, so they are flipped into the bitmap's order.
     */
    private Bitmap readPixels() {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        if (flipped != bitmap) {
            bitmap.recycle();
        }
        return flipped;
    }
}

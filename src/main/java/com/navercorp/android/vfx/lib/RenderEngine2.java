package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.opengl.GLES20;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

import graphics.cache.CacheRegistry;
import vfx.EffectRegistry;
import vfx.filter.FilterMap;

/**
 * The render context of one VFX view: its GL resource caches, the source layers ("default" and keyed
 * sources), the output effects ("display", "capture", "movie"), the view size, the clear colour, the
 * frame clock and the queue of tasks that must run on the GL thread (run at the start of each frame).
 * The owner (VfxRenderer) locks on this object around every use.
 */
public class RenderEngine2 {
    /** Logs the render graph's and sprite batching's misuse (wrong sizes, unready targets). */
    public static boolean DEBUG = false;

    public final Context context;
    public final CacheRegistry cacheRegistry;
    public final FilterMap filterMap = new FilterMap();
    public final EffectRegistry effectRegistry = new EffectRegistry();
    public final Queue<Runnable> glTasks = new LinkedList<>();

    public int viewWidth;
    public int viewHeight;
    public float[] backgroundColor = {0.0f, 0.0f, 0.0f, 1.0f};

    /** Time stamp of the frame being drawn and the one before, in nanoseconds. */
    public long frameTime = -1;
    public long previousFrameTime = -1;

    public int maxTextureSize = 2048;
    public String glRenderer;
    public String glVendor;

    public RenderEngine2(Context context) {
        this.context = context;
        this.cacheRegistry = new CacheRegistry(context);
        filterMap.setEngine(cacheRegistry);
        effectRegistry.setEngine(cacheRegistry);
    }

    public Context getContext() {
        return context;
    }

    public CacheRegistry getCacheRegistry() {
        return cacheRegistry;
    }

    public FilterMap getFilterMap() {
        return filterMap;
    }

    public EffectRegistry getEffectRegistry() {
        return effectRegistry;
    }

    /**
     * Runs the task on the GL thread before the next frame is drawn.
     */
    public void post(Runnable task) {
        synchronized (glTasks) {
            glTasks.add(task);
        }
    }

    public void queueEvent(Runnable task) {
        post(task);
    }

    /**
     * Called on the GL thread when the surface (and so the GL context) is created: reads the GPU's
     * limits and binds the caches to the new context, which drops what the old context held.
     */
    public void initGl(GL10 gl) {
        int[] size = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        if (size[0] > 0) {
            maxTextureSize = size[0];
        }
        glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
        glVendor = GLES20.glGetString(GLES20.GL_VENDOR);
        cacheRegistry.bindAll(gl, this);
    }

    public void resize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        filterMap.onSurfaceChanged(width, height);
        effectRegistry.onSurfaceChanged(width, height);
    }

    /**
     * Runs the posted tasks (in order) before anything of the frame is drawn.
     */
    public void beginFrame() {
        while (true) {
            Runnable task;
            synchronized (glTasks) {
                task = glTasks.poll();
            }
            if (task == null) {
                break;
            }
            task.run();
        }
    }

    /**
     * Counts the frame against the pooled GL objects, destroying those left unused too long.
     */
    public void endFrame() {
        cacheRegistry.updateAll();
    }

    /**
     * Releases the layers and effects and every cached GL object.
     */
    public void releaseResources() {
        filterMap.releaseAll();
        effectRegistry.releaseAll();
        cacheRegistry.clearAll();
    }

    /**
     * Back to the state of a new engine: no layers, effects, pending tasks or frame times.
     */
    public void resetState() {
        synchronized (glTasks) {
            glTasks.clear();
        }
        releaseResources();
        frameTime = -1;
        previousFrameTime = -1;
    }

    public void setFrameTime(long time) {
        previousFrameTime = frameTime;
        frameTime = time;
    }

    public long getFrameTime() {
        return frameTime;
    }

    /**
     * Nanoseconds between the last two frames (0 before the second frame).
     */
    public long getFrameDuration() {
        if (previousFrameTime < 0 || frameTime < 0) {
            return 0;
        }
        return frameTime - previousFrameTime;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getWidth() {
        return viewWidth;
    }

    public int getHeight() {
        return viewHeight;
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        backgroundColor = new float[]{r, g, b, a};
    }

    public float[] getBackgroundColor() {
        return backgroundColor;
    }

    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    public String getGlRenderer() {
        return glRenderer;
    }

    public String getGlVendor() {
        return glVendor;
    }
}

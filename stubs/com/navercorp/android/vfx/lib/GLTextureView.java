package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VFX library's GLTextureView: a TextureView that runs a GLSurfaceView.Renderer on its
 * own EGL thread (context version, config chooser, render mode, requestRender, queueEvent, pause/resume).
 * There is no EGL or GPU on the JVM, so this keeps the settings, the renderer, the render requests and
 * the queued events, and never calls the renderer.
 */
public class GLTextureView extends TextureView {
    private GLSurfaceView.Renderer glRenderer;
    private int eglContextClientVersion;
    private int[] eglConfig;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private int renderRequests;
    private boolean paused;
    private final List<Runnable> queuedEvents = new ArrayList<>();

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        eglConfig = new int[]{redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        if (glRenderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        glRenderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void requestRender() {
        renderRequests++;
    }

    public int getRenderRequests() {
        return renderRequests;
    }

    public void queueEvent(Runnable event) {
        queuedEvents.add(event);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

/*
 * A render engine in render-when-dirty mode draws an external texture onto the output Surface. The
 * constructor starts the engine and blocks until onSurfaceCreated has made that texture and its
 * SurfaceTexture. createInputSurface wraps the SurfaceTexture in a Surface. Each frame written
 * there triggers requestRender on the main looper, after which onUpdate latches the frame and
 * onDrawFrame draws it. After release, setSurface and createInputSurface throw.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderEngine;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

/**
 * Renders frames written to an internal input surface onto a target surface.
 */
public class SurfaceAdaptor {

    private static final String TAG = "SurfaceAdaptor";


    private RenderEngine mRenderEngine;
    private SurfaceRenderer mRenderer;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Stays closed until onSurfaceCreated opens it, and the constructors wait on it, so
     * mSurfaceTexture is set by the time they return.
     */
    private ConditionVariable mInitCondition = new ConditionVariable(false);

    public SurfaceAdaptor(Surface surface) {
        mRenderer = new SurfaceRenderer();

        mRenderEngine = new RenderEngine(mRenderer, RenderEngine.RenderMode.RENDERMODE_WHEN_DIRTY);
        mRenderEngine.setSurface(surface);
        mRenderEngine.init();
        // Blocks the calling thread with no timeout; if onSurfaceCreated never runs, the
        // constructor never returns.
        mInitCondition.block();
    }

    public SurfaceAdaptor() {
        mRenderer = new SurfaceRenderer();

        mRenderEngine = new RenderEngine(mRenderer, RenderEngine.RenderMode.RENDERMODE_WHEN_DIRTY);
        mRenderEngine.init();
        mInitCondition.block();
    }

    public void setSurface(@Nullable Surface surface) {
        if (mRenderEngine == null) {
            throw new IllegalStateException(TAG+": called setSurface() after released.");
        }
        mRenderEngine.setSurface(surface);
    }

    public Surface createInputSurface() {
        if (mRenderEngine == null) {
            throw new IllegalStateException(TAG+": called createInputSurface() after released.");
        }
        // mSurfaceTexture is created in onSurfaceCreated, so this check catches a renderer that
        // never reached that point.
        if (mSurfaceTexture == null) {
            throw new IllegalStateException(TAG+": called createInputSurface() before setSurface()");
        }
        // The input buffer size defaults to the engine's output size; the overload below lets the
        // caller choose a different size.
        mSurfaceTexture.setDefaultBufferSize(mRenderEngine.getWidth(), mRenderEngine.getHeight());
        return new Surface(mSurfaceTexture);
    }

    public Surface createInputSurface(int width, int height) {
        if (mRenderEngine == null) {
            throw new IllegalStateException(TAG+": called createInputSurface() after released.");
        }
        if (mSurfaceTexture == null) {
            throw new IllegalStateException(TAG+": called createInputSurface() before setSurface()");
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException(TAG+": size cannot be zero or negative.");
        }
        mSurfaceTexture.setDefaultBufferSize(width, height);
        return new Surface(mSurfaceTexture);
    }

    public void release() {
        if (mRenderEngine == null) {
            return;
        }
        mRenderEngine.release();
        // Setting the engine to null makes a repeated release return early and makes later
        // setSurface and createInputSurface calls throw.
        mRenderEngine = null;
    }

    public class SurfaceRenderer extends RenderEngine.AbstractRenderer {

        private ProgramRenderer drawer;
        private Texture texture;
        private Size size;

        private SurfaceRenderer() {
        }

        @Override
        public void onDrawFrame(long presentationTime) {
            // size comes from onSurfaceCreated or onSurfaceChanged, so the viewport follows the
            // current output size.
            GLES20.glViewport(0,0, size.getWidth(), size.getHeight());
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            drawer.draw(texture, new Matrix(MatrixConstants.DEFAULT_MATRIX));
        }

        @Override
        public void onUpdate(long presentationTime) {
            // Latches the newest frame from the input surface into the external texture before
            // onDrawFrame samples it.
            mSurfaceTexture.updateTexImage();
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            this.size = new Size(width, height);
        }

        @Override
        public void onSurfaceCreated() {
            this.size = new Size(getWidth(), getHeight());
            TextureBuilder textureBuilder = new TextureBuilder(TextureBuilder.TextureTarget.TEXTURE_EXT);   // external
            drawer = new ProgramRenderer(textureBuilder);
            texture = textureBuilder.getTexture();
            mSurfaceTexture = new SurfaceTexture(texture.getHandle());
            mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    requestRender();
                }
            }, new Handler(Looper.getMainLooper()));
            // Opened only after mSurfaceTexture and its listener are set, so a constructor that
            // has been released finds both ready.
            mInitCondition.open();
            GLES20.glClearColor(0f, 0f, 0f, 0f);
        }

        @Override
        public void onSurfaceReleased() {
            // Frees the drawer and the SurfaceTexture when the engine's surface is released.
            drawer.release(true);
            mSurfaceTexture.release();
        }
    }
}

/*
 * Streams frames from a Camera into a render texture. prepareCapture records the orientation and a
 * frame listener, then flags a reopen. The next draw reopens the camera, binds a SurfaceTexture to
 * an external OES texture and sizes the output texture. The frame listener may fire off the
 * drawing thread and sets the volatile frameReady flag. draw consumes that flag by latching the
 * newest frame and copying it through the SurfaceTexture transform into texture. init or resize
 * must run before any frame appears.
 */
package vfx.filter;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import filters.ExternalTransformFilter;

public class CameraPreviewFilter extends SourceFilter {
    /**
     * Passed to Camera.open as the camera index; init shows why prepareCapture leaves it
     * unchanged.
     */
    public int generation;
    public Camera camera;
    public Camera.Size previewSize;
    public SurfaceTexture surfaceTexture;
    public RenderTarget2 textureTarget;
    public SurfaceTexture.OnFrameAvailableListener externalListener;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    /**
     * Set by prepareCapture and consumed by the next draw.
     */
    public boolean needsReopen;
    public volatile boolean frameReady;
    public int displayOrientation;
    public float[] transformMatrix;

    public CameraPreviewFilter(final RenderEngine2 filter, final int generation, final SurfaceTexture.OnFrameAvailableListener listener, final int orientation) {
        super(filter, null, false, false);
        camera = null;
        surfaceTexture = null;
        textureTarget = null;
        needsReopen = false;
        frameReady = false;
        transformMatrix = new float[16];
        this.generation = generation;
        externalListener = listener;
        displayOrientation = orientation;
        texture = new RenderTarget2();
        textureTarget = new RenderTarget2();
    }

    @Override
    public void update() {
    }

    @Override
    public void draw() {
        // The camera and texture setup run here rather than in prepareCapture, so they happen on
        // the thread that calls draw with the render engine.
        if (needsReopen) {
            needsReopen = false;
            frameReady = false;
            releaseCamera();
            textureTarget.release();
            // The camera preview is delivered into this external OES texture through the
            // SurfaceTexture created in configureSurface.
            textureTarget.initFromTexture(filter, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            camera = openCamera(generation);
            if (camera == null) {
                // The reopen flag is already cleared, so a failed open is not retried until
                // prepareCapture runs again.
                return;
            }
            final Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
            }
            camera.setParameters(parameters);
            configureSurface(frameListener);
            startPreview();
            final int width = previewSize.width;
            final int height = previewSize.height;
            int surfaceWidth;
            int surfaceHeight;
            // Orientations of 90 or 270 swap the sides: a 1280x720 preview at 90 yields a 720x1280
            // texture.
            if (displayOrientation % 180 != 0) {
                surfaceWidth = height;
                surfaceHeight = width;
            } else {
                surfaceWidth = width;
                surfaceHeight = height;
            }
            texture.release();
            texture.initBlank(filter, surfaceWidth, surfaceHeight);
        }
        if (surfaceTexture != null && frameReady) {
            // Cleared before updateTexImage, so a frame arriving during the copy sets it again for
            // the next draw.
            frameReady = false;
            surfaceTexture.updateTexImage();
            setTimestamp(surfaceTexture.getTimestamp());
            final ExternalTransformFilter filter = new ExternalTransformFilter();
            filter.attachContext(this.filter);
            surfaceTexture.getTransformMatrix(transformMatrix);
            // The SurfaceTexture transform replaces textureTarget's texcoord matrix only for this
            // copy; the saved matrix is restored afterwards.
            final float[] texCoordMatrix = textureTarget.getTexCoordMatrix();
            textureTarget.setTexCoordMatrix(transformMatrix);
            filter.drawSingleSimple(texture, textureTarget, texture.getBounds());
            textureTarget.setTexCoordMatrix(texCoordMatrix);
            filter.release();
        }
    }

    @Override
    public void resize() {
        this.init();
        prepareCapture(generation++, externalListener, displayOrientation);
    }

    @Override
    public void init() {
        needsReopen = false;
        // The post-increment passes the current value while the field is already one higher, so
        // prepareCapture's equality check never returns early here. prepareCapture then stores the
        // passed value. For example, the field goes from 0 to 1 with argument 0, then back to 0.
        // The index stays the same and a reopen is always scheduled.
        prepareCapture(generation++, externalListener, displayOrientation);
    }

    @Override
    public void resume2() {
        // Resuming frees the camera, both textures and the surface; the next reopen in draw
        // reinitializes both textures.
        this.release();
    }

    @Override
    public void pause2() {
        // Pausing keeps both textures but frees the camera and the surface. needsReopen is not
        // set, so capture restarts only after prepareCapture.
        this.releaseCamera();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void release() {
        this.releaseCamera();
        this.texture.release();
        textureTarget.release();
        if (surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }

    public final Camera openCamera(final int index) {
        Camera camera = null;
        try {
            camera = Camera.open(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return camera;
    }

    public final void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public final void configureSurface(final SurfaceTexture.OnFrameAvailableListener frameListener) {
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            // previewSize is read here and later sizes the output texture in draw. Exceptions are
            // printed and swallowed, so draw proceeds with whatever was assigned before the
            // failure.
            previewSize = camera.getParameters().getPreviewSize();
            surfaceTexture = new SurfaceTexture(textureTarget.getTextureId());
            surfaceTexture.setOnFrameAvailableListener(frameListener);
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void prepareCapture(int generation, final SurfaceTexture.OnFrameAvailableListener listener, final int orientation) {
        // The same value as the field returns without changing the listener or flags.
        if (this.generation == generation) {
            return;
        }
        this.generation = generation;
        // Wraps the caller's listener so each camera frame both marks frameReady for draw and is
        // forwarded; a null listener is allowed.
        frameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
                frameReady = true;
                if (listener != null) {
                    listener.onFrameAvailable(surfaceTexture);
                }
            }
        };
        displayOrientation = orientation;
        needsReopen = true;
    }
}

/*
 * Streams camera preview frames into this node's output framebuffer. configure stores the camera
 * id, orientation and a wrapping frame listener, then sets frameReady. The next onDraw reopens the
 * camera, rebuilds renderTarget as an external OES texture, binds a SurfaceTexture to it, starts
 * the preview and sizes output from the preview size. The frame listener sets the volatile
 * updatePending flag. Each onDraw that sees the flag latches the newest frame and draws it into
 * output through an ExternalTransformFilter, using the SurfaceTexture transform. onResume
 * recreates the targets with resetTargets and reconfigures with the remembered camera id.
 */
package app.gl2;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;

import app.effects.EffectPipeline;

import com.navercorp.android.vgx.lib.filter.ExternalTransformFilter;

import java.util.List;

public class CameraPreview extends RenderNode {
    public Camera camera;
    public int cameraId;
    public Camera.Size previewSize;
    public float[] transformMatrix;
    public Sprite2 renderTarget;
    public boolean frameReady;
    /**
     * Volatile because the frame-available listener writes it and onDraw reads it, possibly from
     * different threads.
     */
    public volatile boolean updatePending;
    public SurfaceTexture surfaceTexture;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    public int orientation;


    public CameraPreview(EffectPipeline effectPipeline) {
        super(effectPipeline);

        // -1 marks "no camera configured", so configure with any other id goes ahead.
        this.cameraId = -1;
        this.camera = null;
        this.surfaceTexture = null;
        this.renderTarget = null;
        this.orientation = 0;
        this.frameReady = false;
        this.updatePending = false;
        this.transformMatrix = new float[16];
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {
        releaseResources();
    }

    @Override
    public void onDraw() {
        if (this.frameReady) {
            this.frameReady = false;
            // Clearing updatePending drops any frame flagged before the camera is reopened.
            this.updatePending = false;

            closeCamera();

            this.renderTarget.release();
            // Relies on resetTargets having created renderTarget and output. The old camera is
            // closed first, so nothing still feeds the texture that is being released.
            this.renderTarget.initTexture(this.context, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

            this.camera = openCamera(this.cameraId);
            // frameReady is already false, so a failed open is not retried until configure runs
            // with a different id or onResume is called.
            if (this.camera == null) {
                return;
            }

            Camera.Parameters parameters = this.camera.getParameters();
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it; otherwise the current
            // focus mode is kept.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            this.camera.setParameters(parameters);

            // Must come before the sizing below, because bindPreviewTexture reads previewSize and
            // attaches the SurfaceTexture to the new texture.
            bindPreviewTexture(this.frameListener);
            startCameraPreview();

            int previewWidth = this.previewSize.width;
            int previewHeight = this.previewSize.height;
            // Orientations of 90 and 270 swap the size. For example, a 1920x1080 preview at 90
            // gives a 1080x1920 output, while 180 keeps 1920x1080.
            if ((this.orientation % 180) != 0) {
                int temp = previewWidth;
                previewWidth = previewHeight;
                previewHeight = temp;
            }

            this.output.release();
            this.output.initFramebuffer(this.context, previewWidth, previewHeight);

        }

        // Nothing is drawn until a SurfaceTexture exists and a new frame has arrived since the
        // last draw.
        if (this.surfaceTexture == null || !this.updatePending) {
            return;
        }
        this.updatePending = false;

        // Latches the most recent camera frame into renderTarget's external texture.
        this.surfaceTexture.updateTexImage();

        ExternalTransformFilter vgxFilter = new ExternalTransformFilter();
        vgxFilter.create(this.context);

        this.surfaceTexture.getTransformMatrix(this.transformMatrix);

        // renderTarget's own model matrix is swapped for the SurfaceTexture transform only for
        // this draw, then restored. A filter is created and released on every frame.
        float[] modelMatrix = this.renderTarget.getModelMatrix();
        this.renderTarget.setModelMatrix(this.transformMatrix);

        vgxFilter.drawFrame(this.output, this.renderTarget, this.output.getBounds());

        this.renderTarget.setModelMatrix(modelMatrix);

        vgxFilter.release();


    }

    @Override
    public void onResume() {
        // resetTargets allocates new, uninitialised Sprite2 objects and clears frameReady; the
        // configure call below sets it again.
        resetTargets();

        int lastCameraId = this.cameraId;
        // Clearing cameraId defeats configure's same-id guard. The current wrapping listener is
        // passed in as the inner listener, so each resume adds one more wrapper around it.
        this.cameraId = -1;
        configure(lastCameraId, this.frameListener, this.orientation);
    }

    @Override
    public void releaseResources() {
        closeCamera();
        
        if (this.output != null) {
            this.output.release();
            this.output = null;
        }

        if (this.renderTarget != null) {
            this.renderTarget.release();
            this.renderTarget = null;
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }

    /**
     * Returns null when Camera.open throws for any reason, after printing the stack trace.
     */
    public final Camera openCamera(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return camera;
    }

    public void configure(
            int cameraId,
            SurfaceTexture.OnFrameAvailableListener listener,
            int orientation
    ) {
        // A repeated id changes nothing, even if the listener or orientation differs.
        if (this.cameraId == cameraId) {
            return;
        }

        this.cameraId = cameraId;
        // The wrapper always raises updatePending before forwarding to the caller's listener,
        // which may be null.
        this.frameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                updatePending = true;
                if (listener != null) {
                    listener.onFrameAvailable(surfaceTexture);
                }
            }
        };
        this.orientation = orientation;
        // Only records the request; the camera is actually opened on the next onDraw.
        this.frameReady = true;
    }

    public final void bindPreviewTexture(SurfaceTexture.OnFrameAvailableListener listener) {
        try {
            // Any previous SurfaceTexture is released before a new one is made on the current
            // texture handle.
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }

            Camera.Parameters parameters = this.camera.getParameters();
            this.previewSize = parameters.getPreviewSize();

            this.surfaceTexture = new SurfaceTexture(this.renderTarget.getTextureHandle());
            this.surfaceTexture.setOnFrameAvailableListener(listener);

            this.camera.setDisplayOrientation(this.orientation);
            this.camera.setPreviewTexture(this.surfaceTexture);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void resetTargets() {
        this.output = new Sprite2();
        this.renderTarget = new Sprite2();
        this.frameReady = false;
    }

    public final void startCameraPreview() {
        if (this.camera != null) {
            this.camera.startPreview();
        }
    }

    public final void closeCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            // The preview is stopped and its callback cleared before the camera is released and
            // the field nulled, so a second call does nothing.
            this.camera.setPreviewCallback((Camera.PreviewCallback) null);
            this.camera.release();
            this.camera = null;
        }
    }
}

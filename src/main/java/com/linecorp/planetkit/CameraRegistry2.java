package com.linecorp.planetkit;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import androidx.annotation.NonNull;

/**
 * The preview of the open camera. isRegistered makes sure the camera is previewing into this
 * registry (configuring and starting it when it is not) and reset stops that preview, so the next
 * isRegistered starts it again. Each preview frame goes to the registry's renderer together with
 * the camera it came from.
 */
public final class CameraRegistry2 {
    private static final String TAG = "CameraRegistry";
    private static final int BUFFER_COUNT = 3;

    /**
     * Marks the owner that wants the preview; it has no callbacks of its own.
     */
    public interface CameraRegistryListener {
    }

    public static final class Registry {
        public FrameReceiver renderer;
        public CameraRegistryListener listener;
        public CameraStartListener startListener;

        public synchronized void setStartListener(CameraStartListener startListener) {
            this.startListener = startListener;
        }

        public synchronized void setListener(CameraRegistryListener listener) {
            this.listener = listener;
        }
    }

    public final Registry registry = new Registry();

    private Camera camera;
    private SurfaceTexture previewTexture;

    public Registry getRegistry() {
        return registry;
    }

    /**
     * @return true when the camera is previewing into this registry, false when its preview could
     * not be started.
     */
    public synchronized boolean isRegistered(@NonNull Camera camera, @NonNull final CameraDescriptor device) {
        if (this.camera == camera) {
            return true;
        }
        reset();
        try {
            final Camera.Parameters parameters = camera.getParameters();
            final CameraStartListener startListener;
            synchronized (registry) {
                startListener = registry.startListener;
            }
            if (startListener != null) {
                startListener.configure(device, parameters);
            }
            camera.setParameters(parameters);

            final Camera.Size size = camera.getParameters().getPreviewSize();
            final int width = size.width;
            final int height = size.height;
            final int frameSize = width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            if (previewTexture == null) {
                // The preview needs a target; frames are taken from the callback buffers only.
                previewTexture = new SurfaceTexture(0);
            }
            camera.setPreviewTexture(previewTexture);
            for (int i = 0; i < BUFFER_COUNT; i++) {
                camera.addCallbackBuffer(new byte[frameSize]);
            }
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera previewCamera) {
                    if (data == null) {
                        return;
                    }
                    final FrameReceiver renderer;
                    synchronized (registry) {
                        renderer = registry.renderer;
                    }
                    final CameraPreview.PreviewData frame = new CameraPreview.PreviewData(previewCamera, data, width, height);
                    if (renderer == null) {
                        frame.release();
                    } else {
                        renderer.deliver(frame, device);
                    }
                }
            });
            camera.startPreview();
            this.camera = camera;
            PlanetKitLogger.info(TAG, this, "preview started " + width + "x" + height + " on " + device);
            return true;
        } catch (Exception e) {
            PlanetKitLogger.error(TAG, this, "preview not started on " + device + ": " + e);
            stopPreview(camera);
            return false;
        }
    }

    public synchronized void reset() {
        if (camera != null) {
            stopPreview(camera);
            camera = null;
        }
    }

    private static void stopPreview(Camera camera) {
        try {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // already released by its owner
        }
    }
}

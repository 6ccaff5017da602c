package com.linecorp.planetkit;

import android.hardware.Camera;

/**
 * Preview frames of an open camera.
 */
public final class CameraPreview {

    /**
     * One NV21 preview frame in a callback buffer of the camera. release() hands the buffer back
     * to the camera for the next frame; a frame must not be read after it.
     */
    public static final class PreviewData implements EmptyMarker {
        public final byte[] data;
        public final int width;
        public final int height;
        private final Camera camera;
        private boolean released = false;

        public PreviewData(Camera camera, byte[] data, int width, int height) {
            this.camera = camera;
            this.data = data;
            this.width = width;
            this.height = height;
        }

        public synchronized void release() {
            if (released) {
                return;
            }
            released = true;
            try {
                camera.addCallbackBuffer(data);
            } catch (RuntimeException ignored) {
                // the camera was closed in the meantime: the buffer goes with it
            }
        }
    }

    private CameraPreview() {
    }
}

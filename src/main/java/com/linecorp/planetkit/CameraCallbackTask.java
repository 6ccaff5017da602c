/*
 * Runnable that reports the stored camera descriptor to the callback's onDisconnected. This lets
 * the report be posted to whichever thread runs it.
 */
package com.linecorp.planetkit;

public final class CameraCallbackTask implements Runnable {
    public final com.linecorp.planetkit.CameraDeviceControl.CameraStateCallback callback;
    public final com.linecorp.planetkit.CameraDescriptor cameraDescriptor;

    public CameraCallbackTask(com.linecorp.planetkit.CameraDeviceControl.CameraStateCallback cameraStateCallback, android.hardware.Camera camera, com.linecorp.planetkit.CameraDescriptor cameraDescriptor) {
        this.callback = cameraStateCallback;
        this.cameraDescriptor = cameraDescriptor;
    }

    @Override
    public final void run() {
        this.callback.onDisconnected(this.cameraDescriptor);
    }
}

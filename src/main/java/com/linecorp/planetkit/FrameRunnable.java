/*
 * Runnable that asks CameraDeviceControl.INSTANCE to close the camera for the stored descriptor.
 * The stateCallback it passes is read from the stored CallListeners when run executes, not at
 * construction.
 */
package com.linecorp.planetkit;

public final class FrameRunnable implements Runnable {
    public final com.linecorp.planetkit.CallListeners previewManager;
    public final com.linecorp.planetkit.CameraDescriptor cameraDescriptor;

    public FrameRunnable(CallListeners cameraDevicePreviewManager, com.linecorp.planetkit.CameraDescriptor cameraDescriptor) {
        this.previewManager = cameraDevicePreviewManager;
        this.cameraDescriptor = cameraDescriptor;
    }

    @Override
    public final void run() {
        CameraDeviceControl.INSTANCE.closeCamera(this.cameraDescriptor, this.previewManager.stateCallback);
    }
}

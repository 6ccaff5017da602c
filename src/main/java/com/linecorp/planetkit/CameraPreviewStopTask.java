package com.linecorp.planetkit;

import android.os.Looper;

/**
 * Preview stop task for the preview manager.
 */
public final class CameraPreviewStopTask implements Runnable {

    public final CameraDevicePreviewManager owner;

    public final CameraDevicePreviewManager.CameraEventListener listener;

    public final CameraDescriptor cameraInfo;

    /**
     * Ctor.
     *
     * @param owner owner manager.
     * @param listener external listener.
     * @param cameraInfo camera descriptor.
     */
    public CameraPreviewStopTask(CameraDevicePreviewManager owner,
                                 CameraDevicePreviewManager.CameraEventListener listener,
                                 CameraDescriptor cameraInfo) {
        this.owner = owner;
        this.listener = listener;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final void run() {
        // Eviction is always signalled, even when no preview was started.
        this.listener.onCameraEvict(this.cameraInfo);

        CameraDevicePreviewManager owner = this.owner;
        CameraDescriptor cameraInfo = this.cameraInfo;
        PlanetKitLogger.info("CameraDevicePreviewManager", owner,
                "notifyStop (" + owner.previewStarted + ")");
        if (owner.previewStarted) {
            // Cleared before notifying, so a repeated run does not send the stop notification
            // twice.
            owner.previewStarted = false;
            CameraDevicePreviewManager.CameraEventListener eventListener = owner.cameraEventListener;
            if (eventListener != null) {
                CameraStopNotifier notifier = new CameraStopNotifier(eventListener, cameraInfo);
                // With no handler, no stop notification is sent, but previewStarted stays false.
                if (owner.handler != null) {
                    // Run directly when already on the handler's thread, otherwise post to it.
                    if (Looper.myLooper() == owner.handler.getLooper()) {
                        notifier.run();
                    } else {
                        owner.handler.post(notifier);
                    }
                }
            }
        }
    }

}

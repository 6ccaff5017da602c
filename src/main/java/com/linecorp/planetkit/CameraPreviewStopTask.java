/*
 * Runnable that tells the external listener a camera was evicted and then, if the owner's preview
 * is marked started, clears that mark and delivers a NotifyTask to the owner's listener on the
 * owner's listener handler thread.
 */
package com.linecorp.planetkit;

import android.os.Looper;

/**
 * Preview stop task for the preview manager.
 */
public final class CameraPreviewStopTask implements Runnable {

    public final CallListeners owner;

    public final CallListeners.CameraEventListener listener;

    public final CameraDescriptor cameraInfo;

    /**
     * Ctor.
     *
     * @param owner owner manager.
     * @param listener external listener.
     * @param cameraInfo camera descriptor.
     */
    public CameraPreviewStopTask(CallListeners owner,
                                 CallListeners.CameraEventListener listener,
                                 CameraDescriptor cameraInfo) {
        this.owner = owner;
        this.listener = listener;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final void run() {
        // Eviction is reported before the started flag is checked, so it fires even when no
        // preview was running.
        this.listener.onCameraEvict(this.cameraInfo);

        CallListeners owner = this.owner;
        CameraDescriptor cameraInfo = this.cameraInfo;
        PlanetKitLogger.info("CameraDevicePreviewManager", owner,
                "notifyStop (" + owner.previewStarted + ")");
        if (owner.previewStarted) {
            // Clearing the flag before notifying means running this task again reports the
            // eviction again but sends no second stop notification.
            owner.previewStarted = false;
            CallListeners.CameraEventListener eventListener = owner.listener;
            if (eventListener != null) {
                NotifyTask notifier = new NotifyTask(eventListener, cameraInfo);
                // Without a listener handler the stop notification is dropped.
                if (owner.listenerHandler != null) {
                    // Run directly when already on the handler's thread, otherwise post to it.
                    if (Looper.myLooper() == owner.listenerHandler.getLooper()) {
                        notifier.run();
                    } else {
                        owner.listenerHandler.post(notifier);
                    }
                }
            }
        }
    }

}

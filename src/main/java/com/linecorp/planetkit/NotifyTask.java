/*
 * Runnable that tells one camera event listener that the preview stopped for the device it was
 * built with.
 */
package com.linecorp.planetkit;

public final class NotifyTask implements Runnable {

    public final CallListeners.CameraEventListener listener;
    public final CameraDescriptor device;

    public NotifyTask(final CallListeners.CameraEventListener listener,
               final CameraDescriptor device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        this.listener.onPreviewStop(device);
    }

}

/*
 * Pairs a camera listener with a camera descriptor so that running it later reports
 * onCameraOpenFail for that camera on whichever thread runs it.
 */
package com.linecorp.planetkit;

public final class CallbackRunnable implements Runnable {

    public final CameraDescriptor item;

    public final CallListeners.CameraEventListener callback;

    public CallbackRunnable(CallListeners.CameraEventListener callback, CameraDescriptor item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void run() {
        callback.onCameraOpenFail(item);
    }
}

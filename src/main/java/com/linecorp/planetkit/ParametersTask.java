/*
 * Runnable that carries a camera descriptor and its Camera.Parameters, so onPreviewStart can be
 * delivered on whichever thread runs it with the values fixed at construction.
 */
package com.linecorp.planetkit;

import android.hardware.Camera;

public final class ParametersTask implements Runnable {
    public final CallListeners.CameraEventListener callback;
    public final com.linecorp.planetkit.CameraDescriptor cameraDescriptor;
    public final Camera.Parameters parameters;

    public ParametersTask(CallListeners.CameraEventListener parametersCallback, com.linecorp.planetkit.CameraDescriptor cameraDescriptor, Camera.Parameters parameters) {
        this.callback = parametersCallback;
        this.cameraDescriptor = cameraDescriptor;
        this.parameters = parameters;
    }

    @Override
    public final void run() {
        this.callback.onPreviewStart(this.cameraDescriptor, this.parameters);
    }
}

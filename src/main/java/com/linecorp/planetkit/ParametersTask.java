package com.linecorp.planetkit;

import android.hardware.Camera;

/**
 * Passes parameters captured at construction to the callback on whichever thread runs the task.
 */
public final class ParametersTask implements Runnable {
    public final CameraDevicePreviewManager.ParametersCallback callback;
    public final com.linecorp.planetkit.CameraDescriptor cameraDescriptor;
    public final Camera.Parameters parameters;

    public ParametersTask(CameraDevicePreviewManager.ParametersCallback parametersCallback, com.linecorp.planetkit.CameraDescriptor cameraDescriptor, Camera.Parameters parameters) {
        this.callback = parametersCallback;
        this.cameraDescriptor = cameraDescriptor;
        this.parameters = parameters;
    }

    @Override
    public final void run() {
        this.callback.onParameters(this.cameraDescriptor, this.parameters);
    }
}

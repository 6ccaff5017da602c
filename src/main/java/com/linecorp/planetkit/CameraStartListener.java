package com.linecorp.planetkit;

import android.hardware.Camera;

/**
 * Chooses the preview settings (size, frame rate, focus) of a camera that is about to start its
 * preview, by writing them into the given parameters.
 */
public interface CameraStartListener {
    void configure(CameraDescriptor device, Camera.Parameters parameters);
}

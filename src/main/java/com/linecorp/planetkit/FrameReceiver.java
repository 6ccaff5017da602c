/*
 * Single-method callback taking a marker and a camera descriptor.
 */
package com.linecorp.planetkit;

public interface FrameReceiver {
    void deliver(com.linecorp.planetkit.EmptyMarker marker, com.linecorp.planetkit.CameraDescriptor cameraDescriptor);
}

/*
 * Wraps a CameraStartListener and passes each configure call straight to it. CallListeners
 * installs it as the registry's start listener.
 */
package com.linecorp.planetkit;

import android.hardware.Camera;

public final class CameraCallbackForwarder implements CameraStartListener {
    public final CameraStartListener listener;

    public CameraCallbackForwarder(CameraStartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void configure(CameraDescriptor session,
                                     Camera.Parameters parameters) {
        listener.configure(session, parameters);
    }
}

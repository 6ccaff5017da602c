/*
 * Handles the end of a media projection. If the capturer is still started, it notifies the error
 * listener when one is set, logs, and releases the capturer.
 */
package com.linecorp.planetkit.video;

import android.media.projection.MediaProjection;

import com.linecorp.planetkit.PlanetKitLogger;

public final class ProjectionStopCallback extends MediaProjection.Callback {

    public final ScreenCapturerVideoSource capturer;

    public ProjectionStopCallback(ScreenCapturerVideoSource capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onStop() {
        // A stop that arrives after capture has ended does nothing.
        if (capturer.isStarted()) {
            ScreenCapturerVideoSource.ErrorListener el = ScreenCapturerVideoSource.getErrorListener(capturer);
            if (el != null) {
                el.onError(capturer);
            }

            PlanetKitLogger.verbose("ScreenCapturerVideoSource", this, "Releasing due to projection stop");
            capturer.release();
        }
    }
}

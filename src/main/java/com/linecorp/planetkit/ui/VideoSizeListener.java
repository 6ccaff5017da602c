/*
 * Receives a video's size and rotation together with the view's size and rotation in one callback.
 */
package com.linecorp.planetkit.ui;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.video.PlanetKitVideoRotation;

public interface VideoSizeListener {
    void onVideoSizeChanged(int videoWidth, int videoHeight, @NonNull PlanetKitVideoRotation videoRotation,
                            int videoViewWidth, int videoViewHeight, @NonNull PlanetKitVideoRotation videoViewRotation);
}

package com.linecorp.planetkit.ui;

import Nullability.NonNull2;

import com.linecorp.planetkit.video.PlanetKitVideoRotation;

/**
 * One call carries both the video's size and rotation and the view's size and rotation.
 */
public interface VideoSizeListener {
    void onVideoSizeChanged(int videoWidth, int videoHeight, @NonNull2 PlanetKitVideoRotation videoRotation,
                            int videoViewWidth, int videoViewHeight, @NonNull2 PlanetKitVideoRotation videoViewRotation);
}

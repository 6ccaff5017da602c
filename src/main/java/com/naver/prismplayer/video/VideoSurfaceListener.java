package com.naver.prismplayer.video;

import Nullability.Nullable2;

import android.view.Surface;

/**
 * Surface may be null in both callbacks, so check it before use.
 */
public interface VideoSurfaceListener {

    void onSurfaceChanged(@Nullable2 Surface surface, int width, int height);

    void onSurfaceDestroyed(@Nullable2 Surface surface);

    void onSurfaceUpdated();
}

/*
 * Callbacks for a video surface being created, changing size and being updated; the surface passed
 * in may be null.
 */
package com.naver.prismplayer.video;

import androidx.annotation.Nullable;

import android.view.Surface;

public interface VideoSurfaceListener {

    void onSurfaceChanged(@Nullable Surface surface, int width, int height);

    void onSurfaceCreated(@Nullable Surface surface);

    void onSurfaceUpdated();
}

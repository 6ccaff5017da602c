/*
 * Lets a media provider hold a nullable PlayerSnapshot as its surface, readable back through
 * getSurface.
 */
package com.naver.prismplayer;

import org.jetbrains.annotations.Nullable;

import com.naver.prismplayer.player.PlayerSnapshot;

public interface SurfaceHost extends MediaProvider {
    void setSurface(@Nullable PlayerSnapshot surface);

    @Nullable
    PlayerSnapshot getSurface();
}

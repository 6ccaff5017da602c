package com.naver.prismplayer;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the resolved request in the same wrapper type as observeMedia.
 */
public interface MediaResolver {
    @NotNull
    Xj.I_2<PlaybackRequest> resolve(@NotNull PlaybackRequest request);
}

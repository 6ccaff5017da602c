/*
 * Maps a playback request to a resolved request asynchronously through an RxJava Single.
 */
package com.naver.prismplayer;

import org.jetbrains.annotations.NotNull;

public interface MediaResolver {
    @NotNull
    io.reactivex.Single<PlaybackRequest> resolve(@NotNull PlaybackRequest request);
}

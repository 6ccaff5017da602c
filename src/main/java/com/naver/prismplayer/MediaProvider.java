/*
 * Exposes media through an RxJava Single that emits one Media or fails.
 */
package com.naver.prismplayer;

import org.jetbrains.annotations.NotNull;

public interface MediaProvider {
    @NotNull
    io.reactivex.Single<Media> observeMedia();
}

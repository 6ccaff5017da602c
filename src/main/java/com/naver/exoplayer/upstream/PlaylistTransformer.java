/*
 * Maps one playlist value, text or variant list, to its replacement, possibly null.
 */
package com.naver.exoplayer.upstream;

import androidx.annotation.Nullable;

@FunctionalInterface
public interface PlaylistTransformer<T> {
    @Nullable
    T transform(@Nullable T playlist);
}

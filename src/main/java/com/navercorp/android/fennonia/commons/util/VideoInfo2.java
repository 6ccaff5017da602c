/*
 * Describes an item that holds videos, with per-file sizes and a video count. The default sizes
 * are a one-element list holding 0, not an empty list.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface VideoInfo2 {

    @NonNull
    List<Long> getVideoFileSizes();

    int getVideoCount();

    public static final class DefaultImpls {
        @NonNull
        public static List<Long> getVideoFileSizes(@NonNull VideoInfo2 videoInfo) {
            return CollectionsKt.listOf(0L);
        }
    }
}

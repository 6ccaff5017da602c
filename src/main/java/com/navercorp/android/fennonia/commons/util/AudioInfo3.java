/*
 * Describes an item that carries audio, with per-file sizes and an audio count. The default sizes
 * are a one-element list holding 0, not an empty list.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface AudioInfo3 {

    @NonNull
    List<Long> getAudioSizes();

    int getAudioCount();

    public static final class DefaultImpls {
        @NonNull
        public static List<Long> getAudioSizes(@NonNull AudioInfo3 audioInfo) {
            return CollectionsKt.listOf(0L);
        }
    }
}

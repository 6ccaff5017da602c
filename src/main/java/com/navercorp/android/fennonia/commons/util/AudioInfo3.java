package com.navercorp.android.fennonia.commons.util;

import Nullability.NonNull2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface AudioInfo3 {

    @NonNull2
    List<Long> getAudioSizes();

    int getAudioCount();

    public static final class DefaultImpls {
        @NonNull2
        public static List<Long> getAudioSizes(@NonNull2 AudioInfo3 $this) {
            return CollectionsKt.listOf(0L);
        }
    }
}
